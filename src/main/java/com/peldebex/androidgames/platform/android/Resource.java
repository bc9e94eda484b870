/*
 * Builds one 480x800 RGB_565 frame buffer that GameView shows and AndroidGraphics draws into. It
 * wires input, files, audio, the question database and the Play Games client around that buffer,
 * and lays the ad banner over the bottom of the game view. Lifecycle calls are passed on to the
 * current screen, and setScreen swaps screens. Leaderboard and achievement requests made before
 * sign-in are parked in pendingRequest and replayed from onSignInSucceeded, and subclasses supply
 * the first screen through getStartScreen.
 */
package com.peldebex.androidgames.platform.android;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.a.a.a.a;
import com.google.android.gms.games.Games;
import com.peldebex.androidgames.kizzerlite.Settings;
import com.peldebex.androidgames.kizzerlite.StatsManager;
import com.peldebex.androidgames.platform.ActionResolver;
import com.peldebex.androidgames.platform.AudioLoader;
import com.peldebex.androidgames.platform.Database;
import com.peldebex.androidgames.platform.FileIO;
import com.peldebex.androidgames.platform.Game;
import com.peldebex.androidgames.platform.Graphics;
import com.peldebex.androidgames.platform.Layout;
import com.peldebex.androidgames.platform.Screen;

import ads.AdBanner;

/**
 * La actividad del juego: crea y une las piezas de la plataforma y lleva el ciclo de vida de las
 * pantallas.
 */
public abstract class Resource extends Activity implements Game, AdController, a.Listener {
	/**
	 * Frame size in game pixels; AndroidInput maps touches into this same 480x800 space.
	 */
	static final int FRAME_WIDTH = 480;
	static final int FRAME_HEIGHT = 800;
	/**
	 * These serve both as startActivityForResult request codes and as pendingRequest values, so
	 * they must stay non-zero, because zero means nothing is pending.
	 */
	static final int REQUEST_LEADERBOARDS = 1;
	static final int REQUEST_ACHIEVEMENTS = 2;

	GameView renderView;
	Graphics graphics;
	AudioLoader audio;
	Layout input;
	FileIO fileIO;
	Database database;
	ActionResolver actionResolver;
	a playGames;
	AdBanner adBanner;
	Screen screen;
	/**
	 * Lo que se abre cuando termine el inicio de sesión pedido para abrirlo, 0 si nada.
	 */
	int pendingRequest = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Bitmap frameBuffer = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Config.RGB_565);
		renderView = new GameView(this, frameBuffer);
		graphics = new AndroidGraphics(getAssets(), frameBuffer);
		fileIO = new AndroidFileIO(getAssets(), this);
		audio = new AndroidAudio(this);
		input = new AndroidInput(renderView, FRAME_WIDTH, FRAME_HEIGHT);
		database = new QuestionDatabase(this).open();
		playGames = new a(this);
		actionResolver = new AndroidActionResolver(this, playGames);

		// Settings and stats are loaded only after fileIO and playGames exist, because both loads
		// take them.
		Settings.loadSettings(fileIO);
		StatsManager.readStatsFromFile(playGames, fileIO);

		adBanner = new AdBanner(this);
		FrameLayout layout = new FrameLayout(this);
		layout.addView(renderView);
		layout.addView(adBanner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(layout);

		// Called last, so the start screen can reach every piece built above.
		screen = getStartScreen(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		screen.resume();
		renderView.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The view is paused before the screen. The screen is disposed only when the activity is
		// finishing, not when it merely goes to the background.
		renderView.pause();
		screen.pause();
		if (isFinishing())
			screen.dispose();
	}

	@Override
	public void onSignInSucceeded() {
		// Stats are read again after sign-in, and then a parked request opens its Play Games view.
		StatsManager.readPending = true;
		StatsManager.readStats(playGames, fileIO);
		if (pendingRequest == REQUEST_LEADERBOARDS)
			showLeaderboards();
		if (pendingRequest == REQUEST_ACHIEVEMENTS)
			showAchievements();
	}

	public Screen getCurrentScreen() {
		return screen;
	}

	@Override
	public void setScreen(Screen screen) {
		// The old screen is paused and disposed before the new one resumes. update(0) runs the new
		// screen once with no elapsed time before it becomes current.
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		screen.update(0);
		this.screen = screen;
	}

	/**
	 * Abre las clasificaciones de Google Play Games, iniciando sesión antes si hace falta.
	 */
	@Override
	public void showLeaderboards() {
		openPlayGames(REQUEST_LEADERBOARDS);
	}

	/**
	 * Abre los logros de Google Play Games, iniciando sesión antes si hace falta.
	 */
	@Override
	public void showAchievements() {
		openPlayGames(REQUEST_ACHIEVEMENTS);
	}

	/**
	 * When playGames.c() is true, the view opens at once and any parked request is cleared.
	 * Otherwise the request is parked and sign-in starts, so onSignInSucceeded calls back here.
	 * For example, showLeaderboards while this is false sets pendingRequest to 1.
	 */
	void openPlayGames(int request) {
		if (playGames.c()) {
			pendingRequest = 0;
			startActivityForResult(request == REQUEST_LEADERBOARDS ? Games.j.a(playGames.b()) : Games.g.a(playGames.b()), request);
		} else {
			pendingRequest = request;
			actionResolver.signIn();
		}
	}

	@Override
	public void showAds(final boolean show) {
		// Android lets only the UI thread change views, so the visibility change is posted there
		// whichever thread calls.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adBanner.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void refreshAd() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adBanner.loadAd();
			}
		});
	}

	/**
	 * Gira la pantalla para el segundo jugador del duelo, y la devuelve a su sitio.
	 */
	@Override
	public void setRotated(boolean rotated) {
		setRequestedOrientation(rotated ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public Database getDatabase() {
		return database;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public AudioLoader getAudioLoader() {
		return audio;
	}

	@Override
	public Typeface getTypeface() {
		// A new Typeface is created on every call rather than kept.
		return Typeface.create("sans-serif-condensed", Typeface.NORMAL);
	}

	@Override
	public ActionResolver getActionResolver() {
		return actionResolver;
	}

	@Override
	public Layout getLayout() {
		return input;
	}

	@Override
	public a getGoogleApi() {
		return playGames;
	}
}
