/*
 * Checks StatsManager, SaveGame and Settings against the app's own file storage and the in-process
 * Games records. StatsManager's state is static, so each test resets it first. The tests then run
 * saves and reads in order, feed hand-built snapshots to the conflict rule, check achievements
 * before and after sign-in, and round-trip SaveGame and the sound setting through bytes and files.
 */
package com.peldebex.androidgames.kizzerlite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.google.a.a.a.a;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots.OpenSnapshotResult;
import com.peldebex.androidgames.platform.FileIO;
import com.peldebex.androidgames.platform.android.AndroidFileIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The rules the kept stats rest on: when they are saved, how they are read back, which saved game
 * wins a conflict, which achievements they earn.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsRulesTest {
	Context context = RuntimeEnvironment.getApplication();
	FileIO fileIO = new AndroidFileIO(context.getAssets(), context);
	/**
	 * The listener is empty: a sign-in started by g() marks the client signed in only once the
	 * main looper runs.
	 */
	a client = new a(() -> { });

	/**
	 * StatsManager's fields and the Games records are static and outlive a single test. Each test
	 * therefore starts with fresh stats, a read still pending, no write pending, and no saved
	 * games or unlocked achievements.
	 */
	@Before
	public void newStats() {
		StatsManager.stats = new SaveGame();
		StatsManager.readPending = true;
		StatsManager.writePending = false;
		Games.s.saved.clear();
		Games.g.unlocked.clear();
	}

	/**
	 * With a read still pending, saveStats only marks a write as pending and writes no file, so
	 * reading the stats file throws. The assert before it must pass first, or the test fails on
	 * that instead.
	 */
	@Test(expected = FileNotFoundException.class)
	public void saveIsRefusedWhileAReadIsPending() throws Exception {
		StatsManager.saveStats(client, fileIO);
		assertTrue(StatsManager.writePending);
		fileIO.readFile("kizzer-stats");
	}

	@Test
	public void statsGoToTheFileAndComeBack() {
		// Reading with no stats file yet still clears readPending, which saveStats needs before it
		// will write.
		StatsManager.readStatsFromFile(client, fileIO);
		assertFalse(StatsManager.readPending);
		StatsManager.stats.correctAnswers = 12;
		StatsManager.stats.timePlayed[3] = 90;
		StatsManager.saveStats(client, fileIO);
		StatsManager.stats = new SaveGame();
		StatsManager.readPending = true;
		StatsManager.readStatsFromFile(client, fileIO);
		assertEquals(12, StatsManager.stats.correctAnswers);
		assertEquals(90, StatsManager.stats.timePlayed[3], 0);
	}

	/**
	 * Builds a snapshot whose contents are a SaveGame holding only correctAnswers, so the two
	 * snapshots below differ in their bytes and the winner can be told apart.
	 */
	static Snapshot snapshot(long modified, long progress, int correctAnswers) {
		SaveGame stats = new SaveGame();
		stats.correctAnswers = correctAnswers;
		return new Snapshot("kizzer-stats", new SnapshotMetadata(modified, progress, ""), stats.toBytes());
	}

	@Test
	public void conflictKeepsTheNewerSnapshotAndOtherStatusesFail() throws Exception {
		Snapshot older = snapshot(1000, 5, 1);
		// The newer snapshot has the lower progress, 3 against 5, so the checks below show that
		// the modified time, not progress, decides.
		Snapshot newer = snapshot(2000, 3, 2);
		// Codes 0 and 4002 return the opened snapshot itself, and code 7 returns null.
		assertSame(older, StatsManager.resolveConflict(new OpenSnapshotResult(new Status(0), older, null, null), 0, client.b()));
		assertSame(older, StatsManager.resolveConflict(new OpenSnapshotResult(new Status(4002), older, null, null), 0, client.b()));
		assertNull(StatsManager.resolveConflict(new OpenSnapshotResult(new Status(7), older, null, null), 0, client.b()));

		// With code 4004 the newer snapshot's bytes win, on whichever side they arrive and whether
		// the second argument is 0 or 2. The result is checked by its contents.
		Snapshot resolved = StatsManager.resolveConflict(new OpenSnapshotResult(new Status(4004), older, "conflict", newer), 0, client.b());
		assertArrayEquals(newer.c().d(), resolved.c().d());
		resolved = StatsManager.resolveConflict(new OpenSnapshotResult(new Status(4004), newer, "conflict", older), 0, client.b());
		assertArrayEquals(newer.c().d(), resolved.c().d());
		resolved = StatsManager.resolveConflict(new OpenSnapshotResult(new Status(4004), older, "conflict", newer), 2, client.b());
		assertArrayEquals(newer.c().d(), resolved.c().d());
	}

	@Test
	public void achievementsFollowTheirTiersWhenSignedIn() {
		// Each stat is set so that one tier of a ladder is reached and the next is not, as the
		// checks below show for two of them.
		StatsManager.stats.bonusD[0] = 1;
		StatsManager.stats.bonusD[1] = 60;
		StatsManager.stats.totalPoints[3] = 50000;
		StatsManager.stats.streakByCategory[6] = 20;
		StatsManager.checkAchievements(client, context.getResources());
		assertTrue(Games.g.unlocked.isEmpty());
		// g() only posts the sign-in to the main looper; idling the looper runs the post, so the
		// client is signed in for the second check.
		client.g();
		shadowOf(getMainLooper()).idle();
		StatsManager.checkAchievements(client, context.getResources());
		assertTrue(Games.g.unlocked.contains("achievement_el_n1_en_modo_clsico"));
		assertTrue(Games.g.unlocked.contains("achievement_top_100_en_modo_tiempo"));
		assertFalse(Games.g.unlocked.contains("achievement_top_50_en_modo_tiempo"));
		assertTrue(Games.g.unlocked.contains("achievement_maestro_del_modo_eleccin"));
		assertFalse(Games.g.unlocked.contains("achievement_eminencia_del_modo_eleccin"));
		assertTrue(Games.g.unlocked.contains("achievement_cartgrafo"));
		// Seven in all, so three more ids are unlocked than the four named above.
		assertEquals(7, Games.g.unlocked.size());
	}

	@Test
	public void saveGameComesBackFromItsBytesAndRefusesOtherClasses() throws Exception {
		SaveGame stats = new SaveGame();
		stats.jokerState[1] = 3;
		stats.categoryWrong[4] = 8;
		SaveGame back = SaveGame.fromBytes(stats.toBytes());
		assertEquals(3, back.jokerState[1]);
		assertEquals(8, back.categoryWrong[4]);

		// An ArrayList is a valid object stream but not a SaveGame, and fromBytes returns null for
		// it instead of throwing.
		ByteArrayOutputStream other = new ByteArrayOutputStream();
		new ObjectOutputStream(other).writeObject(new ArrayList<Integer>());
		assertNull(SaveGame.fromBytes(other.toByteArray()));
	}

	@Test
	public void settingsKeepTheSoundAndAnEmptyFileTurnsItOff() throws Exception {
		Settings.soundEnabled = false;
		Settings.loadSettings(fileIO);
		assertFalse(Settings.soundEnabled);
		Settings.soundEnabled = true;
		Settings.saveSettings(fileIO);
		Settings.soundEnabled = false;
		Settings.loadSettings(fileIO);
		assertTrue(Settings.soundEnabled);
		// writeFile then close leaves an empty Settings file, which loads as sound off.
		fileIO.writeFile("Settings").close();
		Settings.loadSettings(fileIO);
		assertFalse(Settings.soundEnabled);
	}
}
