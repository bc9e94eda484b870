package com.peldebex.androidgames.kizzerlite;

import android.graphics.Typeface;

import com.peldebex.androidgames.platform.Sized;
import com.peldebex.androidgames.platform.Updatable;

public class Assets
{
    public static Updatable soundA, soundB, soundC, soundD;

    public static Sized imageA, imageB, imageC, imageD, imageE, imageF, imageG, imageH, imageI, imageJ, imageK;

    public static Typeface typeface;

    /**
     * Starts false while every field above is still null; static values last the whole process.
     */
    public static boolean initialized = false;
}
