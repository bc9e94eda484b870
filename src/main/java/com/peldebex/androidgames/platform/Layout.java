package com.peldebex.androidgames.platform;

import java.util.List;

/**
 * Glyph is a key event, type 0 down and 1 up; Region is a touch event, type 0 down, 1 up and 2
 * dragged, at x, y on the frame buffer.
 */
public interface Layout {
	public static class Glyph{
		public char character;
		public int keyCode;
		public int type;
	}
	
	public static class Region{
		public int type;
		public int x;
		public int y;
		
	}
	
	public List<Glyph> getGlyphs();
	public List<Region> getRegions();
}
