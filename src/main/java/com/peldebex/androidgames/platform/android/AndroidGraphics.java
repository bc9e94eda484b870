/*
 * Draws into one shared Bitmap through a single Canvas, so every call lands in the frame buffer
 * passed in and the sizes come from it. Images decoded from assets are wrapped in AndroidPixmap,
 * and the draw methods cast back to it to reach the Bitmap. One Paint serves all calls, so each
 * method sets the fields it needs before drawing.
 */
package com.peldebex.androidgames.platform.android;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.peldebex.androidgames.platform.Graphics;
import com.peldebex.androidgames.platform.Sized;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Pinta sobre el frame buffer de 480x800 que GameView escala a la pantalla.
 */
public class AndroidGraphics implements Graphics {
	AssetManager assets;
	Bitmap frameBuffer;
	Canvas canvas;
	Paint paint = new Paint();
	Rect srcRect = new Rect();
	Rect dstRect = new Rect();

	public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
		this.assets = assets;
		this.frameBuffer = frameBuffer;
		this.canvas = new Canvas(frameBuffer);
		paint.setAntiAlias(true);
	}

	@Override
	public int getWidth() {
		return frameBuffer.getWidth();
	}

	@Override
	public int getHeight() {
		return frameBuffer.getHeight();
	}

	/**
	 * Formats other than RGB565 and ARGB4444 decode as ARGB_8888. A missing asset and an
	 * undecodable one end in the same RuntimeException, and the stream is closed either way,
	 * ignoring close errors.
	 */
	@Override
	public Sized newPixmap(String filename, PixelFormat format) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (format == PixelFormat.RGB565)
			options.inPreferredConfig = Config.RGB_565;
		else if (format == PixelFormat.ARGB4444)
			options.inPreferredConfig = Config.ARGB_4444;
		else
			options.inPreferredConfig = Config.ARGB_8888;

		InputStream in = null;
		Bitmap bitmap;
		try {
			in = assets.open(filename);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			if (bitmap == null)
				throw new RuntimeException("No se puede cargar la imagen " + filename);
		} catch (IOException e) {
			throw new RuntimeException("No se puede cargar la imagen " + filename);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return new AndroidPixmap(bitmap);
	}

	@Override
	public void clear(int color) {
		canvas.drawColor(color);
	}

	@Override
	public void drawPixmap(Sized pixmap, int x, int y) {
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
	}

	@Override
	public void drawPixmapRegion(Sized pixmap, int x, int y, int alpha) {
		// Alpha is set back to opaque afterwards, or later drawText and drawLine calls on the
		// shared paint would inherit it.
		paint.setAlpha(alpha);
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, paint);
		paint.setAlpha(255);
	}

	/**
	 * The destination rectangle also uses srcW and srcH, so the region is copied to x, y at its
	 * own size.
	 */
	@Override
	public void drawPixmapScaled(Sized pixmap, int x, int y, int srcX, int srcY, int srcW, int srcH) {
		srcRect.set(srcX, srcY, srcX + srcW, srcY + srcH);
		dstRect.set(x, y, x + srcW, y + srcH);
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, srcRect, dstRect, null);
	}

	@Override
	public void drawLine(int x, int y, int width, int height, int color) {
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	@Override
	public void drawText(Typeface typeface, String text, int x, int y, int size, int color, Paint.Align align) {
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.setColor(color);
		paint.setTextAlign(align);
		canvas.drawText(text, x, y, paint);
	}

	/**
	 * Parte el texto por palabras en líneas de como mucho width píxeles, una debajo de otra a cuatro
	 * quintos del tamaño; si no caben en maxLines líneas, baja el tamaño hasta que caben.
	 */
	@Override
	public void drawTextStyled(Typeface typeface, String text, int x, int y, int width, int maxLines, int size, int color, Paint.Align align) {
		List<String> lines = splitLines(typeface, text, width, size);
		// Shrinks one pixel per pass and stops at size 1 even if the lines still outnumber
		// maxLines; the loop below then draws only the first maxLines.
		while (lines.size() > maxLines && size > 1)
			lines = splitLines(typeface, text, width, --size);
		for (int i = 0; i < lines.size() && i < maxLines; i++)
			drawText(typeface, lines.get(i), x, y + i * size * 4 / 5, size, color, align);
	}

	/**
	 * Greedy wrapping, measured with the typeface and size just set on the shared paint. A word
	 * wider than width still gets a line of its own, and empty text gives one empty line. If "uno
	 * dos" fits and "uno dos tres" does not, the result is "uno dos" then "tres".
	 */
	List<String> splitLines(Typeface typeface, String text, int width, int size) {
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		List<String> lines = new ArrayList<>();
		String line = "";
		for (String word : text.split(" ")) {
			String longer = line.isEmpty() ? word : line + " " + word;
			if (!line.isEmpty() && paint.measureText(longer) > width) {
				lines.add(line);
				line = word;
			} else {
				line = longer;
			}
		}
		lines.add(line);
		return lines;
	}
}
