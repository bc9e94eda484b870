package com.google.android.gms.plus;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Google Play services type named by plus/d.java; only what that file uses, so that
 * it compiles.
 */
public class c {
    public static class a {
        public final List<String> b = new ArrayList<String>();
    }
}
