package com.google.android.gms.common.api;

/**
 * Stand-in for a Google Play services type named by games/internal/a/x.java and plus/d.java;
 * only what those files use, so that they compile.
 */
public class c {
    public interface b {
    }

    public interface c_2 {
    }
}
