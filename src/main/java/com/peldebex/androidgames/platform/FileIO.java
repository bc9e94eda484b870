/*
 * Declares opening a named file for reading or writing as a stream; either call throws
 * FileNotFoundException when the file cannot be opened.
 */
package com.peldebex.androidgames.platform;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public interface FileIO {
	public FileInputStream readFile(String file) throws FileNotFoundException;
	public FileOutputStream writeFile(String file) throws FileNotFoundException;
}
