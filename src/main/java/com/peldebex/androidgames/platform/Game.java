/*
 * Declares what a running game exposes to screens and platform code: the screen setter, the
 * database, file, graphics, audio and layout services, resources, typeface and action resolver,
 * plus leaderboard and achievement display.
 */
package com.peldebex.androidgames.platform;

import android.content.res.Resources;
import android.graphics.Typeface;

import com.google.a.a.a.a;
import com.peldebex.androidgames.platform.android.Resource;

public interface Game {
	public void setScreen(Screen screen);
	public void showLeaderboards();
	public Database getDatabase();
	public FileIO getFileIO();
	public Resources getResources();
	public Graphics getGraphics();
	public AudioLoader getAudioLoader();
	public Screen getStartScreen(Resource context);
	public Typeface getTypeface();
	public ActionResolver getActionResolver();
	public Layout getLayout();
	public a getGoogleApi();
	public void showAchievements();
}
