/*
 * Static holders for the game's sounds, images and typeface, shared across the app, plus an
 * initialized flag that starts false.
 */
package com.peldebex.androidgames.kizzerlite;

import android.graphics.Typeface;

import com.peldebex.androidgames.platform.Sized;
import com.peldebex.androidgames.platform.Updatable;

public class Assets
{
    public static Updatable koSound, okSound, clickSound, tickSound;

    public static Sized gameBackgroundOn, gameBackgroundOk, gameBackgroundKo, logo, optionOn, buttons, buttonsOn, smallIcons, helpScreen, pro, splashImage;

    public static Typeface typeface;

    /**
     * Starts false.
     */
    public static boolean initialized = false;
}
