/*
 * Opens files by name in the app's private internal storage through the Context, logging each read
 * and each write.
 */
package com.peldebex.androidgames.platform.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.peldebex.androidgames.platform.FileIO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class AndroidFileIO implements FileIO {
	
    AssetManager assets;
    String root;
    Context context;
    
    public AndroidFileIO(AssetManager assets, Context context) {
        this.assets = assets;
        // root is the external storage directory path ending in File.separator, so a file name can
        // be appended to it directly.
        root = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator;
        this.context = context;
        Log.d("AndroidFileIO", "Ruta de ficheros " + root);
    }       

    @Override
    public FileInputStream readFile(String file) throws FileNotFoundException {
    	Log.d("AndroidFileIO", "Leyendo fichero privado " + file);
        // openFileInput throws FileNotFoundException when no private file has that name; a name
        // that contains a path separator is rejected.
        return context.openFileInput(file);
    }

    @Override
	public FileOutputStream writeFile(String file) throws FileNotFoundException {
    	Log.d("AndroidFileIO", "Escribiendo fichero privado " + file);
        // MODE_PRIVATE replaces any existing file of that name rather than appending to it, and
        // keeps the file readable only by this app.
        return context.openFileOutput(file, Context.MODE_PRIVATE);
    }
}
