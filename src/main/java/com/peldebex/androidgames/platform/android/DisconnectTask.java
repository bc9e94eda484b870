/*
 * Runnable posted by signOut: it calls playGames.f(), then shows the localized disconnected string
 * as a long toast.
 */
package com.peldebex.androidgames.platform.android;

import android.util.Log;
import android.widget.Toast;

import com.peldebex.androidgames.kizzerlite.R;
import com.peldebex.androidgames.kizzerlite.Settings;

class DisconnectTask implements Runnable {
	final AndroidActionResolver innerClass;
	
	DisconnectTask(AndroidActionResolver innerClass) {
		this.innerClass = innerClass;
	}
	
	@Override
	public void run() {
		if(Settings.debugMode) Log.d("ActionResolverAndroid", "Desconectando de Google Play Games");
		innerClass.playGames.f();
		// showToast posts a further ToastTask to the same handler, so the toast appears only after
		// this task returns.
		innerClass.showToast(innerClass.context.getResources().getString(R.string.disconnected), Toast.LENGTH_LONG);
	}	
}
