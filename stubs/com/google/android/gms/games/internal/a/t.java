package com.google.android.gms.games.internal.a;

import com.google.android.gms.games.internal.c_2;

/**
 * Stand-in for a Google Play services type named by games/internal/a/x.java, y.java and z.java;
 * only what those files use, so that they compile.
 */
public class t {
    public abstract static class c {
        public c(com.google.android.gms.common.api.c googleApiClient) {
        }

        protected abstract void a(c_2 service);
    }

    public static class a {
    }

    public static class b {
    }
}
