package com.google.android.gms.common.util;

/**
 * Stand-in for a Google Play services type named by plus/d.java; only what that file uses, so that
 * it compiles.
 */
public class t {
    public static String[] a(String[] values) {
        return values;
    }
}
