package com.peldebex.androidgames.platform.android;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.peldebex.androidgames.platform.Layout;
import com.peldebex.androidgames.platform.Pool;

import java.util.ArrayList;
import java.util.List;

/**
 * Recoge los toques y las teclas de la vista del juego. Un Region es un toque: type vale 0 al
 * pulsar, 1 al soltar y 2 al arrastrar; x e y son la posición en el frame buffer. Un Glyph es una
 * tecla: type vale 0 al pulsar y 1 al soltar.
 */
public class AndroidInput implements Layout, View.OnTouchListener, View.OnKeyListener {
	final int width;
	final int height;
	Pool<Region> regionPool;
	Pool<Glyph> glyphPool;
	List<Region> regions = new ArrayList<Region>();
	List<Region> regionBuffer = new ArrayList<Region>();
	List<Region> regionsHeld = new ArrayList<Region>();
	List<Glyph> glyphs = new ArrayList<Glyph>();
	List<Glyph> glyphBuffer = new ArrayList<Glyph>();
	List<Glyph> glyphsHeld = new ArrayList<Glyph>();

	public AndroidInput(View view, int width, int height) {
		this.width = width;
		this.height = height;
		regionPool = new Pool<Region>(new Pool.Factory<Region>() {
			@Override
			public Region create() {
				return new Region();
			}
		}, 100);
		glyphPool = new Pool<Glyph>(new Pool.Factory<Glyph>() {
			@Override
			public Glyph create() {
				return new Glyph();
			}
		}, 100);
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int type;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			type = 0;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			type = 1;
			break;
		case MotionEvent.ACTION_MOVE:
			type = 2;
			break;
		default:
			return true;
		}
		synchronized (this) {
			Region region = regionPool.obtain();
			region.type = type;
			region.x = (int) (event.getX() * width / Math.max(v.getWidth(), 1));
			region.y = (int) (event.getY() * height / Math.max(v.getHeight(), 1));
			regionBuffer.add(region);
		}
		return true;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return false;
		synchronized (this) {
			Glyph glyph = glyphPool.obtain();
			glyph.character = (char) event.getUnicodeChar();
			glyph.keyCode = keyCode;
			glyph.type = event.getAction() == KeyEvent.ACTION_DOWN ? 0 : 1;
			glyphBuffer.add(glyph);
		}
		return false;
	}

	@Override
	public synchronized List<Region> getRegions() {
		return take(regionPool, regionsHeld, regionBuffer, regions);
	}

	@Override
	public synchronized List<Glyph> getGlyphs() {
		return take(glyphPool, glyphsHeld, glyphBuffer, glyphs);
	}

	/**
	 * Devuelve los eventos llegados desde la última llamada. Los de la llamada anterior vuelven al
	 * pool, aunque la pantalla haya vaciado la lista.
	 */
	<T> List<T> take(Pool<T> pool, List<T> held, List<T> buffer, List<T> events) {
		for (T event : held)
			pool.free(event);
		held.clear();
		held.addAll(buffer);
		buffer.clear();
		events.clear();
		events.addAll(held);
		return events;
	}
}
