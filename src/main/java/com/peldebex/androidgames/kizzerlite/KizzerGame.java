/*
 * Game entry point that starts play on a LoadingScreen, built from itself and the given resource.
 */
package com.peldebex.androidgames.kizzerlite;

import com.peldebex.androidgames.platform.Screen;
import com.peldebex.androidgames.platform.android.Resource;

public class KizzerGame extends Resource
{
    @Override
    public Screen getStartScreen(Resource resource)
    {
        // Builds a new screen on each call.
        return new LoadingScreen(this, resource);
    }
}
