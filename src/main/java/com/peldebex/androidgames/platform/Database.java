package com.peldebex.androidgames.platform;

import android.database.Cursor;

/**
 * Callers wait for isReady() to return true before use; the asset loader blocks on it.
 */
public interface Database {
	
	public Database open();
	public void close();
	
	/**
	 * Nos devuelve la versión de la base de datos
	 * @return La versión
	 */
	public int getVersion();
	
	/**
	 * Lanza una query a la base de datos
	 * @param query La cadena de la query
	 * @return El contenido
	 */
	public Cursor query(String query);
	
	/**
	 * Nos indica si la base de datos está lista
	 * @return true si está lista
	 */
	public boolean isReady();
}
