package com.peldebex.androidgames.platform.android;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import ads.AdBanner;

import com.google.android.gms.games.Games;
import com.peldebex.androidgames.kizzerlite.Assets;
import com.peldebex.androidgames.kizzerlite.KizzerGame;
import com.peldebex.androidgames.kizzerlite.LoadingScreen;
import com.peldebex.androidgames.kizzerlite.MainMenuScreen;
import com.peldebex.androidgames.kizzerlite.SaveGame;
import com.peldebex.androidgames.kizzerlite.Settings;
import com.peldebex.androidgames.kizzerlite.StatsManager;
import com.peldebex.androidgames.platform.Screen;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as Android does and stands in for the display: it drives the current screen's
 * update and present per frame, as GameView does, and touches the 480x800 screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppDriver {
	protected ActivityController<KizzerGame> controller;
	protected KizzerGame game;

	/**
	 * What a new process starts with: the app's static state and the Play Games stand-in's records.
	 */
	@Before
	public void newProcess() {
		LoadingScreen.assetsLoaded = false;
		Assets.initialized = false;
		Settings.soundEnabled = true;
		Settings.adsEnabled = true;
		StatsManager.stats = new SaveGame();
		StatsManager.readPending = true;
		StatsManager.writePending = false;
		ReflectionHelpers.setStaticField(StatsManager.class, "buffer", new byte[10000]);
		Games.s.saved.clear();
		Games.g.unlocked.clear();
		Games.g.steps.clear();
		Games.j.scores.clear();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * Launches KizzerGame and runs frames until the loading screen hands over to the main menu.
	 */
	protected void start() {
		controller = Robolectric.buildActivity(KizzerGame.class).setup();
		game = controller.get();
		for (int i = 0; i < 200 && !(game.getCurrentScreen() instanceof MainMenuScreen); i++)
			frame(0.1f);
	}

	/**
	 * The app to the background for a little over a second, and back.
	 */
	protected void background() throws InterruptedException {
		controller.pause().stop();
		Thread.sleep(1100);
		controller.restart().resume();
		shadowOf(getMainLooper()).idle();
	}

	protected void frame(float deltaTime) {
		game.getCurrentScreen().update(deltaTime);
		game.getCurrentScreen().present(deltaTime);
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Frames of 0.05 s for the given seconds.
	 */
	protected void play(float seconds) {
		for (int i = 0; i < Math.round(seconds / 0.05f); i++)
			frame(0.05f);
	}

	protected void touch(int action, int x, int y) {
		View view = ((Resource) game).renderView;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action,
				(float) x * view.getWidth() / Resource.FRAME_WIDTH, (float) y * view.getHeight() / Resource.FRAME_HEIGHT, 0);
		game.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Press and release at x, y of the 480x800 screen, a frame after each.
	 */
	protected void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame(0.02f);
		touch(MotionEvent.ACTION_UP, x, y);
		frame(0.02f);
	}

	protected Screen screen() {
		return game.getCurrentScreen();
	}

	protected AdBanner adBanner() {
		return ((Resource) game).adBanner;
	}

	protected Bitmap frameBuffer() {
		return ((Resource) game).renderView.frame;
	}
}
