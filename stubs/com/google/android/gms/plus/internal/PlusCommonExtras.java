package com.google.android.gms.plus.internal;

/**
 * Stand-in for a Google Play services type named by plus/d.java; only what that file uses, so that
 * it compiles.
 */
public class PlusCommonExtras {
}
