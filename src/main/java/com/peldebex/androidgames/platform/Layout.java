package com.peldebex.androidgames.platform;

import java.util.List;

/**
 * Glyph places one character at x, y; Region marks an area at x, y with a single size value.
 */
public interface Layout {
	public static class Glyph{
		public char character;
		public int x;
		public int y;
	}
	
	public static class Region{
		public int x;
		public int y;
		public int size;
		
	}
	
	public List<Glyph> getGlyphs();
	public List<Region> getRegions();
}
