/*
 * Implements the host actions on Android. Asset loading, toasts, sign-in and sign-out are posted
 * to a Handler created in the constructor, so they run on that Handler's thread. openUrl and
 * isSignedIn act immediately on the calling thread.
 */
package com.peldebex.androidgames.platform.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.google.a.a.a.a;
import com.peldebex.androidgames.platform.ActionResolver;
import com.peldebex.androidgames.platform.Game;

public class AndroidActionResolver implements ActionResolver {
	Context context;
	Handler handler;
	a playGames;
	
	public AndroidActionResolver(Context context, a playGames){
		// The resolver must be constructed on a thread that has a Looper, because new Handler()
		// binds to the current thread's Looper and throws otherwise.
		this.handler = new Handler();
		this.context = context;
		this.playGames = playGames;
	}

	@Override
	public void loadAssets(Game game) {
		handler.post(new AssetLoadTask(this, game));
	}

	@Override
	public void showToast(CharSequence text, int duration) {
		handler.post(new ToastTask(this, text, duration));		
	}

	@Override
	public void openUrl(String url) {
		Uri uriUrl = Uri.parse(url);
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
	    context.startActivity(launchBrowser);		
	}

	@Override
	public boolean isSignedIn() {
		return playGames.c();
	}

	@Override
	public void signIn() {
		handler.post(new ConnectTask(this));
	}

	@Override
	public void signOut() {
		handler.post(new DisconnectTask(this));
	}
}
