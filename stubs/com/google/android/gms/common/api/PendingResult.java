package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play services' pending result. The in-process calls have their result at
 * once: a() returns it, and a(callback) hands it to the callback on the main thread, as the service
 * does.
 */
public class PendingResult<R> {
    final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R a() {
        return result;
    }

    public void a(final ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(result));
    }
}
