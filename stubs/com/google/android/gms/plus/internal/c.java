package com.google.android.gms.plus.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ab;

/**
 * Stand-in for a Google Play services type named by plus/d.java; only what that file uses, so that
 * it compiles.
 */
public class c {
    public c(Context context, Looper looper, ab clientSettings, PlusSession session,
            com.google.android.gms.common.api.c.b connectionCallbacks,
            com.google.android.gms.common.api.c.c_2 connectionFailedListener) {
    }
}
