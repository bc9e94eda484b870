package com.peldebex.androidgames.platform;

import android.graphics.Paint;
import android.graphics.Typeface;

public interface Graphics {
	/**
	 * Bitmap storage formats; the asset loader requests ARGB4444 for every image it loads.
	 */
	public static enum PixelFormat{
		ARGB8888, ARGB4444, RGB565;
	}
	
	public int getWidth();
	
	public int getHeight();
	
	public Sized newPixmap(String filename, PixelFormat format);
	
	public void clear(int color);
	
	public void drawPixmap(Sized pixmap, int x, int y);
	
	public void drawPixmapRegion(Sized pixmap, int maskX, int maskY, int maskRight);
	
	/**
	 * Draws the source rectangle starting at srcX, srcY with size srcW by srcH, stretched to dstW
	 * by dstH.
	 */
	public void drawPixmapScaled(Sized pixmap, int srcX, int srcY, int srcW, int srcH, int dstW, int dstH);
	
	public void drawLine(int x, int y, int x2, int y2, int color);
	
	public void drawText(Typeface typeface, String text, int x, int y, int color, int size, Paint.Align align);
	
	public void drawTextStyled(Typeface typeface, String text, int x, int y, int color, int size, int option, int size2, Paint.Align align);
}
