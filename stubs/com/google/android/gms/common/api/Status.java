package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' call status: f() is the status code, 0 for success.
 */
public class Status {
    final int code;

    public Status(int code) {
        this.code = code;
    }

    public int f() {
        return code;
    }
}
