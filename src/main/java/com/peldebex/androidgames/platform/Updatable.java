package com.peldebex.androidgames.platform;

/**
 * Interface para assets actualizables
 *
 */
public interface Updatable {
	/**
	 * Reproduce el asset
	 * @param volume volumen de 0 a 1
	 */
	void play(float volume);
}
