/*
 * Runnable posted by signIn: after a debug log, it calls playGames.g() only when playGames.d()
 * returns false.
 */
package com.peldebex.androidgames.platform.android;

import android.util.Log;

import com.peldebex.androidgames.kizzerlite.Settings;

class ConnectTask implements Runnable {
	final AndroidActionResolver innerClass;
	ConnectTask(AndroidActionResolver innerClass) {
		this.innerClass = innerClass;
	}

	@Override
	public void run() {
		if(Settings.debugMode) Log.d("ActionResolverAndroid", "Conectando con Google Play Games");
		if(!innerClass.playGames.d())
			innerClass.playGames.g();
	}
}
