package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' result callback: a(result) hears the result of a call.
 */
public interface ResultCallback<R> {
    void a(R result);
}
