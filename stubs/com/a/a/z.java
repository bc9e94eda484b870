package com.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Splunk Mint's crash reporting, which can't be had here: it reports nothing, it
 * only notes that it was started.
 */
public class z {
    public static void a(Context context, String apiKey) {
        Log.i("Mint", "Crash reporting stand-in started for " + context.getPackageName());
    }
}
