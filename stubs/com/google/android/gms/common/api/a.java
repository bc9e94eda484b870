package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ab;

/**
 * Stand-in for a Google Play services type named by plus/d.java; only what that file uses, so that
 * it compiles.
 */
public class a {
    public abstract static class b<C, O> {
        public abstract int a();

        public abstract C a(Context context, Looper looper, ab clientSettings, O clientOptions,
                c.b connectionCallbacks, c.c_2 connectionFailedListener);
    }
}
