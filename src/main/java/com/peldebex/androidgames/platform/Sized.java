package com.peldebex.androidgames.platform;

/**
 * Interface para una bitmap
 *
 */
public interface Sized {
	/**
	 * Devuelve el tamaño
	 * @return tamaño de la bitmap
	 */
	public int getSize();
}
