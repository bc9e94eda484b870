package com.peldebex.androidgames.kizzerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peldebex.androidgames.platform.android.AppDriver;

import org.junit.Test;

public class StartTest extends AppDriver {
	@Test
	public void loadsThenShowsTheMainMenu() {
		start();
		assertTrue(screen() instanceof MainMenuScreen);
		assertTrue(Assets.initialized);
		assertTrue(game.getDatabase().isReady());
		assertEquals(1, game.getDatabase().getVersion());
	}
}
