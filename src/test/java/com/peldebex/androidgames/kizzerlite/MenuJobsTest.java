/*
 * Taps the menus by frame-buffer coordinates and checks the screen reached, toasts, started
 * intents and saved settings. Main menu rows sit at x 240: y 300 is play, 365 scoring, 445 stats
 * and 525 help. The bottom row at y 615 holds sound (78), Google (138), Facebook (198), Twitter
 * (258) and jokers (318). (35, 645) goes back and (455, 645) goes forward.
 */
package com.peldebex.androidgames.kizzerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.google.android.gms.games.Games;
import com.peldebex.androidgames.platform.android.AppDriver;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The menus, as a player taps them on the 480x800 screen.
 */
public class MenuJobsTest extends AppDriver {
	/**
	 * Pressing only highlights button 1, and the screen changes on release; each step is checked
	 * after one frame(0.02f).
	 */
	@Test
	public void mainMenuHighlightsOnPressAndOpensEachScreenOnRelease() {
		start();
		touch(MotionEvent.ACTION_DOWN, 240, 300);
		frame(0.02f);
		assertEquals(1, ((MainMenuScreen) screen()).selectedButton);
		touch(MotionEvent.ACTION_UP, 240, 300);
		frame(0.02f);
		assertTrue(screen() instanceof PlayMenuScreen);
		tap(35, 645);
		tap(240, 365);
		assertTrue(screen() instanceof ScoringMenuScreen);
		tap(35, 645);
		tap(240, 445);
		assertTrue(screen() instanceof StatsScreen);
		tap(35, 645);
		tap(240, 525);
		assertTrue(screen() instanceof HelpScreen);
	}

	/**
	 * Turning sound off writes "false" as the first line of the Settings file, and a new process
	 * reads it back.
	 */
	@Test
	public void soundButtonSavesTheSettingForTheNextStart() throws Exception {
		start();
		tap(78, 615);
		assertEquals("Sonido desactivado", ShadowToast.getTextOfLatestToast());
		BufferedReader settings = new BufferedReader(new InputStreamReader(game.openFileInput("Settings")));
		assertEquals("false", settings.readLine());
		controller.pause().stop().destroy();
		newProcess();
		start();
		assertFalse(Settings.soundEnabled);
		tap(78, 615);
		assertEquals("Sonido activado", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The pixel at (112, 634) is opaque red before the first tap and opaque green after it. The
	 * second tap makes c() false again and shows the disconnect toast.
	 */
	@Test
	public void googleButtonSignsInAndOut() {
		start();
		assertEquals(0xFFFF0000, frameBuffer().getPixel(112, 634));
		tap(138, 615);
		frame(0.02f);
		assertTrue(game.getGoogleApi().c());
		assertEquals(0xFF00FF00, frameBuffer().getPixel(112, 634));
		tap(138, 615);
		assertFalse(game.getGoogleApi().c());
		assertEquals("Desconectado de Google Play Games", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void facebookAndTwitterOpenTheirPages() {
		start();
		tap(198, 615);
		Intent facebook = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertTrue(facebook.getDataString().startsWith("https://facebook"));
		tap(258, 615);
		assertTrue(shadowOf(game).getNextStartedActivity().getDataString().startsWith("http://twitter"));
	}

	/**
	 * Signed out, the jokers button only reports that it cannot check. Signed in, the first tap
	 * stores the draw time in jokerState[0]. A second tap within the hour reports the joker count
	 * from jokerState[1] and leaves that time unchanged.
	 */
	@Test
	public void jokersNeedSignInThenDrawOncePerHour() {
		start();
		tap(318, 615);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No se puede comprobar"));
		tap(138, 615);
		tap(318, 615);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("dentro de 60 minutos tendrás una nueva oportunidad"));
		long drawn = StatsManager.stats.jokerState[0];
		assertTrue(System.currentTimeMillis() - drawn < 60000);
		tap(318, 615);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Tienes " + StatsManager.stats.jokerState[1]));
		assertEquals(drawn, StatsManager.stats.jokerState[0]);
	}

	/**
	 * setScreen is called directly to return to the play menu between modes, so only the mode row
	 * taps are under test.
	 */
	@Test
	public void playMenuOpensEachModeAndGoesBack() {
		start();
		tap(240, 300);
		tap(240, 285);
		assertTrue(screen() instanceof TimedGameScreen);
		game.setScreen(new PlayMenuScreen(game, game));
		tap(240, 365);
		assertTrue(screen() instanceof ChooseGameScreen);
		game.setScreen(new PlayMenuScreen(game, game));
		tap(240, 445);
		assertTrue(screen() instanceof ClassicGameScreen);
		game.setScreen(new PlayMenuScreen(game, game));
		tap(240, 525);
		assertTrue(screen() instanceof LocalDuelGameScreen);
		game.setScreen(new PlayMenuScreen(game, game));
		tap(35, 645);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	/**
	 * The second tap at 365 is leaderboards while signed out, so sign-in runs first and the parked
	 * request then opens them. With 10000 Timed points stored, the Timed specialist achievement is
	 * unlocked only when the scoring menu is opened again.
	 */
	@Test
	public void scoringOpensLeaderboardsAndAchievementsSigningInFirst() {
		StatsManager.stats.totalPoints[1] = 10000;
		start();
		tap(240, 365);
		tap(240, 365);
		assertTrue(game.getGoogleApi().c());
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(game).getNextStartedActivity().getAction());
		tap(240, 445);
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(game).getNextStartedActivity().getAction());
		tap(35, 645);
		assertTrue(screen() instanceof MainMenuScreen);
		assertFalse(Games.g.unlocked.contains("achievement_especialista_del_modo_tiempo"));
		tap(240, 365);
		assertTrue(Games.g.unlocked.contains("achievement_especialista_del_modo_tiempo"));
	}

	/**
	 * The stats file is written after start, so opening the stats screen must read it again. Four
	 * forward taps page through five pages and a fifth returns to the menu, as back does on the
	 * first page.
	 */
	@Test
	public void statsPagesThroughFiveAndBackToTheMenuAtEitherEnd() throws Exception {
		start();
		SaveGame saved = new SaveGame();
		saved.correctAnswers = 42;
		game.openFileOutput("kizzer-stats", 0).write(saved.toBytes());
		tap(240, 445);
		assertEquals(42, StatsManager.stats.correctAnswers);
		for (int page = 1; page < 5; page++) {
			tap(455, 645);
			assertTrue(screen() instanceof StatsScreen);
		}
		tap(455, 645);
		assertTrue(screen() instanceof MainMenuScreen);
		tap(240, 445);
		tap(35, 645);
		assertTrue(screen() instanceof MainMenuScreen);
	}

	/**
	 * Two forward taps stay within the three help pages and a third returns to the menu; back on
	 * the first page also returns.
	 */
	@Test
	public void helpPagesThroughThreeAndBackToTheMenuAtEitherEnd() {
		start();
		tap(240, 525);
		tap(455, 645);
		tap(455, 645);
		assertTrue(screen() instanceof HelpScreen);
		tap(455, 645);
		assertTrue(screen() instanceof MainMenuScreen);
		tap(240, 525);
		tap(35, 645);
		assertTrue(screen() instanceof MainMenuScreen);
	}
}
