/*
 * Wraps a decoded Bitmap so AndroidGraphics can draw it, and getSize reports only its width.
 */
package com.peldebex.androidgames.platform.android;

import android.graphics.Bitmap;

import com.peldebex.androidgames.platform.Sized;

public class AndroidPixmap implements Sized {
	Bitmap bitmap;

	public AndroidPixmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * El ancho de la bitmap
	 */
	@Override
	public int getSize() {
		return bitmap.getWidth();
	}
}
