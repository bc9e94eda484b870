/*
 * Declares host actions the game can request: asset loading, toasts, opening a URL, and querying
 * or changing sign-in state.
 */
package com.peldebex.androidgames.platform;

public interface ActionResolver {
	public void loadAssets(Game game);
	public void showToast(CharSequence text, int duration);
	public void openUrl(String url);
	
	public boolean isSignedIn();
	public void signIn();
	public void signOut();
}
