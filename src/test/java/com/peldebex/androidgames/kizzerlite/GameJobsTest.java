/*
 * Drives the app through its game modes with taps on the 480x800 frame buffer, then checks screen
 * states, scores, saved stats and the Play Games store. From the main menu, (240, 300) opens the
 * play menu, whose mode rows sit at y 285 Timed, 365 Choose, 445 Classic and 525 Duel. A tap at
 * (240, 400) moves past ready and result states. Stats arrays are indexed by mode: 0 Classic, 1
 * Timed, 2 Duel and 3 Choose.
 */
package com.peldebex.androidgames.kizzerlite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.peldebex.androidgames.platform.android.AppDriver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The game modes, played through the app from the main menu.
 */
public class GameJobsTest extends AppDriver {
	/**
	 * The y of the right answer's row, or of a wrong one.
	 */
	static int row(Question question, boolean right) {
		// For a correct index of 1, 2 or 3, the wrong one is 2, 3 or 1, never the same, and the
		// rows land at y 280, 400 and 520. A correct index of 2 gives 400 for the right row and
		// 520 for a wrong one.
		int answer = right ? question.getCorrectIndex() : question.getCorrectIndex() % 3 + 1;
		return 160 + answer * 120;
	}

	void openMode(int y) {
		start();
		tap(240, 300);
		tap(240, y);
	}

	void playMode(int y) {
		openMode(y);
		// Leaves the chosen mode's ready state so its first question is running.
		tap(240, 400);
	}

	static SaveGame savedIn(FileInputStream file) throws Exception {
		// A single read fills at most 10000 bytes, and the rest of the buffer stays zero, before
		// fromBytes parses it.
		byte[] data = new byte[10000];
		file.read(data);
		return SaveGame.fromBytes(data);
	}

	/**
	 * A right answer scores 5 and leaves the timer at 55, and a wrong one after play(2) leaves 30.
	 * Once time runs out, the stats file holds one Timed game, best score 5, one right answer and
	 * one wrong answer.
	 */
	@Test
	public void timedGameAddsAndTakesTimeUntilItRunsOut() throws Exception {
		playMode(285);
		TimedGameScreen timed = (TimedGameScreen) screen();
		assertEquals(TimedGameScreen.GameState.Running, timed.state);
		tap(240, row(timed.world.question, true));
		assertEquals(5, timed.world.score);
		assertEquals(55, timed.world.timer.value);
		play(2);
		tap(240, row(timed.world.question, false));
		assertEquals(30, timed.world.timer.value);
		play(2);
		play(31);
		assertEquals(TimedGameScreen.GameState.GameOver, timed.state);
		tap(240, 400);
		assertTrue(screen() instanceof MainMenuScreen);
		SaveGame saved = savedIn(game.openFileInput("kizzer-stats"));
		assertEquals(1, saved.gamesPlayed[1]);
		assertEquals(5, saved.bestScores[1]);
		assertEquals(1, saved.correctAnswers);
		assertEquals(1, saved.wrongAnswers);
	}

	/**
	 * Category buttons sit at x = category × 80 − 40, so 40, 120 up to 440 for categories 1 to 6,
	 * and (240, 490) starts the chosen one. A right answer scores 10. A wrong answer in each
	 * category closes it, and with all six closed the game ends with one game and 10 points in the
	 * Choose stats.
	 */
	@Test
	public void chooseGameClosesMissedCategoriesUntilNoneIsLeft() throws Exception {
		playMode(365);
		ChooseGameScreen choose = (ChooseGameScreen) screen();
		assertEquals(ChooseGameScreen.State.Select, choose.state);
		tap(40, 290);
		tap(240, 490);
		assertEquals(1, choose.round.question.category);
		tap(240, row(choose.round.question, true));
		assertEquals(10, choose.round.score);
		for (int category = 1; category <= 6; category++) {
			play(2);
			tap(category * 80 - 40, 290);
			tap(240, 490);
			tap(240, row(choose.round.question, false));
			assertFalse(choose.round.categoriesLeft[category]);
		}
		play(2);
		assertEquals(ChooseGameScreen.State.GameOver, choose.state);
		tap(240, 400);
		assertTrue(screen() instanceof PlayMenuScreen);
		assertEquals(1, StatsManager.stats.gamesPlayed[3]);
		assertEquals(10, StatsManager.stats.totalPoints[3]);
	}

	/**
	 * With one joker stored in jokerState[1], the banner is hidden during the question and shown
	 * after the answer, and moving on loads one more ad. The first wrong answer is saved and uses
	 * up the joker; the second ends the game with best score 100.
	 */
	@Test
	public void classicGameEndsOnAWrongAnswerUnlessAJokerSavesIt() {
		StatsManager.stats.jokerState[1] = 1;
		playMode(445);
		ClassicGameScreen classic = (ClassicGameScreen) screen();
		assertEquals(View.GONE, adBanner().getVisibility());
		int ads = adBanner().adsLoaded;
		tap(240, row(classic.quiz.question, true));
		assertEquals(100, classic.quiz.score);
		assertEquals(View.VISIBLE, adBanner().getVisibility());
		tap(240, 400);
		assertEquals(ads + 1, adBanner().adsLoaded);
		tap(240, row(classic.quiz.question, false));
		assertTrue(classic.quiz.saved);
		assertEquals(0, StatsManager.stats.jokerState[1]);
		tap(240, 400);
		tap(240, row(classic.quiz.question, false));
		assertEquals(ClassicGameScreen.State.GameOver, classic.state);
		tap(240, 400);
		assertTrue(screen() instanceof PlayMenuScreen);
		assertEquals(1, StatsManager.stats.gamesPlayed[0]);
		assertEquals(100, StatsManager.stats.bestScores[0]);
	}

	/**
	 * Player one answers all six categories right, in order 1 to 6. The screen then turns to
	 * reverse portrait for player two, who answers all of them wrong, and turns back to portrait
	 * at round end. Player one ends with 6 points, one per right answer.
	 */
	@Test
	public void localDuelTurnsTheScreenForPlayerTwoAndShowsTheWinner() {
		playMode(525);
		LocalDuelGameScreen duel = (LocalDuelGameScreen) screen();
		for (int category = 1; category <= 6; category++) {
			assertEquals(category, duel.duel.question.category);
			tap(240, row(duel.duel.question, true));
			play(2);
		}
		assertEquals(LocalDuelGameScreen.GameState.TurnEnd, duel.state);
		play(2);
		tap(240, 400);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, game.getRequestedOrientation());
		for (int category = 1; category <= 6; category++) {
			tap(240, row(duel.duel.question, false));
			play(2);
		}
		play(2);
		tap(240, 400);
		assertEquals(LocalDuelGameScreen.GameState.RoundEnd, duel.state);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
		play(2);
		tap(240, 400);
		assertEquals(LocalDuelGameScreen.GameState.GameOver, duel.state);
		assertEquals(6, duel.duel.p1TotalScore);
		play(2);
		tap(240, 400);
		assertTrue(screen() instanceof PlayMenuScreen);
		assertEquals(1, StatsManager.stats.gamesPlayed[2]);
		assertTrue(StatsManager.stats.timePlayed[2] < 60);
	}

	/**
	 * Ads are switched off first. Backgrounding turns only a Running question into Paused, with
	 * the banner hidden, while Ready, Ok and NoOk stay as they were. After resuming, no paused
	 * seconds are counted.
	 */
	@Test
	public void onlyARunningQuestionPausesAndTimeAwayIsNotPlayed() throws Exception {
		Settings.adsEnabled = false;
		openMode(285);
		TimedGameScreen timed = (TimedGameScreen) screen();
		background();
		assertEquals(TimedGameScreen.GameState.Ready, timed.state);
		tap(240, 400);
		tap(240, row(timed.world.question, true));
		assertEquals(5, timed.world.score);
		background();
		assertEquals(TimedGameScreen.GameState.Ok, timed.state);
		play(2);
		tap(240, row(timed.world.question, false));
		background();
		assertEquals(TimedGameScreen.GameState.NoOk, timed.state);
		play(2);
		assertEquals(30, timed.world.timer.value);
		background();
		assertEquals(TimedGameScreen.GameState.Paused, timed.state);
		assertEquals(View.GONE, adBanner().getVisibility());
		tap(240, 400);
		tap(240, row(timed.world.question, true));
		assertEquals(5, timed.world.score);
		assertEquals(0, timed.world.pausedSeconds);

		openMode(445);
		ClassicGameScreen classic = (ClassicGameScreen) screen();
		background();
		assertEquals(ClassicGameScreen.State.Ready, classic.state);
		tap(240, 400);
		tap(240, row(classic.quiz.question, true));
		assertEquals(100, classic.quiz.score);
		background();
		assertEquals(ClassicGameScreen.State.Ok, classic.state);
		tap(240, 400);
		background();
		assertEquals(ClassicGameScreen.State.Paused, classic.state);
		assertEquals(View.GONE, adBanner().getVisibility());
		tap(240, 400);
		tap(240, row(classic.quiz.question, true));
		assertEquals(100, classic.quiz.score);
	}

	/**
	 * Choose stays in category selection when backgrounded there, but pauses mid-question with
	 * bonusTime 0, so the next right answer scores 0. Duel stays Ready with bonusTime 0.
	 */
	@Test
	public void chooseAndDuelComeBackWhereTheyWere() throws Exception {
		playMode(365);
		ChooseGameScreen choose = (ChooseGameScreen) screen();
		background();
		assertEquals(ChooseGameScreen.State.Select, choose.state);
		tap(240, 400);
		tap(40, 290);
		tap(240, 490);
		background();
		assertEquals(ChooseGameScreen.State.Paused, choose.state);
		assertEquals(0, choose.round.bonusTime);
		tap(240, 400);
		tap(240, row(choose.round.question, true));
		assertEquals(0, choose.round.score);

		playMode(525);
		LocalDuelGameScreen duel = (LocalDuelGameScreen) screen();
		background();
		assertEquals(LocalDuelGameScreen.GameState.Ready, duel.state);
		assertEquals(0, duel.duel.bonusTime);
		tap(240, 400);
		assertEquals(LocalDuelGameScreen.GameState.Running, duel.state);
	}

	/**
	 * (138, 615) is the Google button. After one right Timed answer, 5 is stored under
	 * leaderboard_modo_tiempo, the achievement gets one step and the kizzer-stats snapshot counts
	 * the game. After the stats in memory are cleared, opening the stats screen reads two games
	 * back, and these counts survive a new process.
	 */
	@Test
	public void signedInGamesGoToTheLeaderboardAchievementsSnapshotAndFile() throws Exception {
		start();
		tap(138, 615);
		tap(240, 300);
		tap(240, 285);
		tap(240, 400);
		TimedGameScreen timed = (TimedGameScreen) screen();
		tap(240, row(timed.world.question, true));
		play(60);
		tap(240, 400);
		assertEquals(5L, (long) Games.j.scores.get("leaderboard_modo_tiempo").get(Games.Players.name));
		assertEquals(1, StatsManager.stats.bonusD[1]);
		assertEquals(1, (int) Games.g.steps.get("achievement_jugador_novato"));
		assertEquals(1, SaveGame.fromBytes(Games.s.saved.get("kizzer-stats").c().d()).gamesPlayed[1]);
		tap(240, 300);
		tap(240, 285);
		tap(240, 400);
		play(60);
		tap(240, 400);
		StatsManager.stats = new SaveGame();
		tap(240, 445);
		assertEquals(2, StatsManager.stats.gamesPlayed[1]);
		controller.pause().stop().destroy();
		newProcess();
		start();
		assertEquals(2, StatsManager.stats.gamesPlayed[1]);
		assertEquals(1, StatsManager.stats.bonusD[1]);
	}

	static Snapshot snapshot(byte[] data) {
		return new Snapshot("kizzer-stats", new SnapshotMetadata(0, 0, ""), data);
	}

	/**
	 * Signs in, then ends a Timed game, with one right answer or none, while the snapshot read
	 * still runs (other tasks run at once), and lets the read end.
	 */
	void endATimedGameWhileTheSnapshotIsRead(boolean scores) {
		start();
		List<Runnable> held = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			if (held.isEmpty())
				held.add(task);
			else
				task.run();
		});
		tap(138, 615);
		tap(240, 300);
		tap(240, 285);
		tap(240, 400);
		TimedGameScreen timed = (TimedGameScreen) screen();
		if (scores)
			tap(240, row(timed.world.question, true));
		play(60);
		tap(240, 400);
		// The immediate executor is restored before the held task runs. Idling the main looper
		// then delivers whatever that task posted back.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		held.forEach(Runnable::run);
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * The stored snapshot already counts 3 Timed games, so the game ended during the read must be
	 * added on top: the snapshot, memory and the file all end at 4.
	 */
	@Test
	public void aGameEndedWhileTheSnapshotIsReadIsAddedToTheStoredStats() throws Exception {
		SaveGame stored = new SaveGame();
		stored.gamesPlayed[1] = 3;
		Games.s.saved.put("kizzer-stats", snapshot(stored.toBytes()));
		endATimedGameWhileTheSnapshotIsRead(true);
		SaveGame saved = SaveGame.fromBytes(Games.s.saved.get("kizzer-stats").c().d());
		assertEquals(4, saved.gamesPlayed[1]);
		assertEquals(1, saved.bonusD[1]);
		assertEquals(4, StatsManager.stats.gamesPlayed[1]);
		assertEquals(4, savedIn(game.openFileInput("kizzer-stats")).gamesPlayed[1]);
	}

	/**
	 * With no snapshot stored, the read ends with one that holds the game, and no write is left
	 * pending.
	 */
	@Test
	public void aGameEndedWhileANewSnapshotIsReadIsSavedToIt() throws Exception {
		endATimedGameWhileTheSnapshotIsRead(false);
		assertEquals(1, SaveGame.fromBytes(Games.s.saved.get("kizzer-stats").c().d()).gamesPlayed[1]);
		assertFalse(StatsManager.writePending);
	}

	/**
	 * Keeping only the first 100 bytes of a serialized SaveGame puts cut data in both the file and
	 * the snapshot. Signing in and opening stats must still reach the stats screen with stats set.
	 */
	@Test
	public void cutStatsInTheFileOrTheSnapshotLeaveTheStatsAsTheyWere() throws Exception {
		byte[] cut = Arrays.copyOf(new SaveGame().toBytes(), 100);
		try (OutputStream file = RuntimeEnvironment.getApplication().openFileOutput("kizzer-stats", 0)) {
			file.write(cut);
		}
		Games.s.saved.put("kizzer-stats", snapshot(cut));
		start();
		tap(138, 615);
		tap(240, 445);
		assertTrue(screen() instanceof StatsScreen);
		assertNotNull(StatsManager.stats);
	}
}
