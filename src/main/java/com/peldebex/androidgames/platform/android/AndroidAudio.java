/*
 * Loads sound effects from the app's assets into one shared SoundPool and wraps each returned
 * sound id in an AndroidSound for playback.
 */
package com.peldebex.androidgames.platform.android;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.peldebex.androidgames.kizzerlite.Settings;
import com.peldebex.androidgames.platform.AudioLoader;
import com.peldebex.androidgames.platform.Updatable;

import java.io.IOException;

public class AndroidAudio implements AudioLoader {
	AssetManager assets;
	SoundPool soundPool;

	/**
	 * Constructor de la clase AndroidAudio
	 * @param activity actividad de referencia
	 */
	public AndroidAudio(Activity activity) {
		// This makes the hardware volume keys adjust the music stream, the same stream the pool
		// plays on.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		// Up to 20 sounds can play at once on the music stream; 0 is passed as the quality
		// argument.
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	/**
	 * Carga un nuevo sonido
	 * @param filename Ubicación del sonido
	 * @return El sonido cargado
	 */
	@Override
	public Updatable loadSound(String filename) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(filename);
			// The 0 is the load priority, and the returned id is what AndroidSound uses to refer
			// to this sample.
			int soundId = soundPool.load(assetDescriptor, 0);
			assetDescriptor.close();
			if(Settings.debugMode) Log.d("AndroidAudio", "Leyendo asset " + filename);
			return new AndroidSound(soundPool, soundId);
		} catch (IOException e) {
			// The unchecked exception spares callers any IOException handling, and its message
			// names the file that failed.
			throw new RuntimeException("No se puede cargar el fichero de sonido " + filename);
		}
	}
}
