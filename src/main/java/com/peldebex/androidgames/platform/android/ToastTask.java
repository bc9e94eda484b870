/*
 * Runnable posted by showToast that shows the given text for the given duration, using the
 * resolver's context.
 */
package com.peldebex.androidgames.platform.android;

import android.widget.Toast;

class ToastTask implements Runnable {
	final CharSequence text;
	final int duration;
	final AndroidActionResolver innerClass;
	
	ToastTask(AndroidActionResolver innerClass, CharSequence text, int duration) {
		this.innerClass = innerClass;
		this.text = text;
		this.duration = duration;
	}
	
	@Override
	public void run() {
		Toast.makeText(innerClass.context, text, duration).show();
	}
}
