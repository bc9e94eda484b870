/*
 * Plays one loaded SoundPool sample by id, once, at the same volume on both channels, with
 * priority 0 and normal rate.
 */
package com.peldebex.androidgames.platform.android;

import android.media.SoundPool;

import com.peldebex.androidgames.platform.Updatable;

public class AndroidSound implements Updatable {
	int soundId;
	SoundPool soundPool;

	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundId = soundId;
		this.soundPool = soundPool;
	}

	@Override
	public void play(float volume) {
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
