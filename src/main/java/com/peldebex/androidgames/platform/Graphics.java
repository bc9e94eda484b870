/*
 * Declares drawing onto a target of fixed width and height: loading pixmaps in a chosen pixel
 * format, clearing it, drawing whole pixmaps or parts of them, and drawing lines and text.
 */
package com.peldebex.androidgames.platform;

import android.graphics.Paint;
import android.graphics.Typeface;

public interface Graphics {
	/**
	 * ARGB8888 uses 32 bits per pixel, while ARGB4444 and RGB565 use 16. AssetLoadTask requests
	 * ARGB4444 for every image it loads.
	 */
	public static enum PixelFormat{
		ARGB8888, ARGB4444, RGB565;
	}
	
	public int getWidth();
	
	public int getHeight();
	
	public Sized newPixmap(String filename, PixelFormat format);
	
	public void clear(int color);
	
	public void drawPixmap(Sized pixmap, int x, int y);
	
	public void drawPixmapRegion(Sized pixmap, int x, int y, int alpha);
	
	/**
	 * Draws the source rectangle starting at srcX, srcY with size srcW by srcH at x, y.
	 */
	public void drawPixmapScaled(Sized pixmap, int x, int y, int srcX, int srcY, int srcW, int srcH);
	
	public void drawLine(int x, int y, int width, int height, int color);
	
	public void drawText(Typeface typeface, String text, int x, int y, int size, int color, Paint.Align align);
	
	public void drawTextStyled(Typeface typeface, String text, int x, int y, int width, int maxLines, int size, int color, Paint.Align align);
}
