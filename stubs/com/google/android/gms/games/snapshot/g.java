package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for a Google Play services type named by games/internal/a/y.java and z.java; only what
 * those files use, so that they compile.
 */
public interface g {
    interface a {
        Status e();
    }

    interface b {
        Status e();

        void a();
    }
}
