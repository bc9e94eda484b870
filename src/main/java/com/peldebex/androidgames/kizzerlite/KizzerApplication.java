/*
 * Application subclass that, on startup, runs a setup call and logs it, but only when Settings
 * reports debug mode off.
 */
package com.peldebex.androidgames.kizzerlite;

import android.app.Application;
import android.util.Log;

import com.a.a.z;

public class KizzerApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();

        // When debugMode is true, z.a is not called and nothing is logged.
        if (Settings.debugMode == false)
        {
            // Mint
            z.a(this, "YOUR_MINT_API_KEY");
            Log.i("KizzerApplication", "Splunk Mint initializated");
        }

    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }

}
