package com.google.android.gms.common.internal;

import android.accounts.Account;

/**
 * Stand-in for a Google Play services type named by plus/d.java; only what that file uses, so that
 * it compiles.
 */
public class ab {
    public Account c() {
        return null;
    }

    public String[] f() {
        return new String[0];
    }
}
