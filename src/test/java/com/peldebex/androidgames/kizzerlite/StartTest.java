/*
 * Checks a cold launch: stats and settings files written beforehand are read during loading, the
 * question database opens, and the app reaches the main menu while signed out.
 */
package com.peldebex.androidgames.kizzerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peldebex.androidgames.platform.android.AppDriver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;

public class StartTest extends AppDriver {
	@Test
	public void readsSettingsAndStatsLoadsThenShowsTheMainMenu() throws Exception {
		SaveGame saved = new SaveGame();
		saved.gamesPlayed[0] = 7;
		// Both files must exist before start() so that loading finds them; mode 0 is
		// Context.MODE_PRIVATE.
		try (OutputStream stats = RuntimeEnvironment.getApplication().openFileOutput("kizzer-stats", 0);
				OutputStream settings = RuntimeEnvironment.getApplication().openFileOutput("Settings", 0)) {
			stats.write(saved.toBytes());
			settings.write("false".getBytes());
		}
		start();
		assertTrue(screen() instanceof MainMenuScreen);
		assertTrue(Assets.initialized);
		assertTrue(game.getDatabase().isReady());
		assertEquals(1, game.getDatabase().getVersion());
		assertFalse(Settings.soundEnabled);
		// The 7 written into the stats file comes back, so the stats were read from it rather than
		// left fresh.
		assertEquals(7, StatsManager.stats.gamesPlayed[0]);
		assertFalse(game.getGoogleApi().c());
	}
}
