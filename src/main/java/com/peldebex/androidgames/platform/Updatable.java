package com.peldebex.androidgames.platform;

/**
 * Interface para assets actualizables
 *
 */
public interface Updatable {
	/**
	 * Actualiza el asset
	 * @param deltaTime valor para la actualización
	 */
	void update(float deltaTime);
}
