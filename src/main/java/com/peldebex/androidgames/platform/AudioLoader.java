package com.peldebex.androidgames.platform;

/**
 * Interface para añadir soporte para audio
 *
 */
public interface AudioLoader {	
	/**
	 * Carga un sonido.
	 * 
	 * @param file nombre del fichero
	 * @return el sonido cargado
	 */
	public Updatable loadSound (String file);
}
