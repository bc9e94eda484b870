/*
 * Checks the question draw and each game mode against the real question database. Each test builds
 * a world, feeds it right or wrong answers or sets its timer, and runs one short update so the
 * outcome takes effect. It then reads back the score, the timer, the end flags and the shared
 * stats. The last two tests cover Gauge timing and bounds and Pool reuse.
 */
package com.peldebex.androidgames.kizzerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.peldebex.androidgames.platform.Database;
import com.peldebex.androidgames.platform.Pool;
import com.peldebex.androidgames.platform.android.QuestionDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules of the questions, of each game mode's world, and of the gauges and pools they use.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldRulesTest {
	Database db;

	/**
	 * The database opens in the background, so each test polls every 10 ms until it is ready. The
	 * stats are reset because the worlds write to them when a game ends.
	 */
	@Before
	public void openDatabase() throws InterruptedException {
		StatsManager.stats = new SaveGame();
		db = new QuestionDatabase(RuntimeEnvironment.getApplication()).open();
		while (!db.isReady())
			Thread.sleep(10);
	}

	/**
	 * A wrong answer is the correct index shifted by one and wrapped within 1 to 3: 1 gives 2, 2
	 * gives 3 and 3 gives 1. For any non-negative index it never matches the right one.
	 */
	static int answer(Question question, boolean right) {
		return right ? question.getCorrectIndex() : question.getCorrectIndex() % 3 + 1;
	}

	@Test
	public void questionComesFromItsCategoryWithTheRightAnswerInItsSlot() {
		for (int category = 1; category <= 6; category++) {
			Question question = new Question(db, category);
			assertEquals(category, question.category);
			// Column 3 of the question's row must be the answer text stored at correctIndex.
			Cursor row = db.query("SELECT * FROM questions WHERE _id = " + question.questionId);
			row.moveToFirst();
			assertEquals(row.getString(3), question.answers[question.correctIndex]);
			row.close();
			assertTrue(question.isCorrect(question.getCorrectIndex()));
			assertFalse(question.isCorrect(answer(question, false)));
		}
		int category = new Question(db, 0).category;
		assertTrue(category >= 1 && category <= 6);
	}

	@Test
	public void timedRightAddsFiveUpToOneHundredWrongTakesTwentyFiveAndZeroEnds() {
		TimedWorld world = new TimedWorld(db);
		world.answer(answer(world.question, true));
		// 0.02 s is shorter than the gauge's fifth-of-a-second step, so the update applies the
		// answer without a tick. Reaching 55 after one right answer means the timer started at 50.
		world.update(0.02f);
		assertEquals(5, world.score);
		assertEquals(55, world.timer.value);
		world.nextQuestion();
		// 98 plus 5 would be 103, and the timer caps at 100.
		world.timer.value = 98;
		world.answer(answer(world.question, true));
		world.update(0.02f);
		assertEquals(100, world.timer.value);
		world.nextQuestion();
		world.answer(answer(world.question, false));
		world.update(0.02f);
		assertEquals(75, world.timer.value);
		assertFalse(world.gameOver);
		world.nextQuestion();
		// 20 minus 25 falls to 0 and ends the game. The two right answers at 5 each give the 10
		// points recorded at index 1.
		world.timer.value = 20;
		world.answer(answer(world.question, false));
		world.update(0.02f);
		assertTrue(world.gameOver);
		assertEquals(1, StatsManager.stats.gamesPlayed[1]);
		assertEquals(10, StatsManager.stats.totalPoints[1]);
	}

	@Test
	public void timedGameRightMoreThanOneHundredAndTwentyTimesKeepsDrawingNewQuestions() throws InterruptedException {
		TimedWorld world = new TimedWorld(db);
		Thread game = new Thread(() -> {
			for (int i = 0; i < 130; i++) {
				world.answer(answer(world.question, true));
				world.update(0.02f);
				world.nextQuestion();
			}
		});
		// A daemon thread with a 30 s join makes a draw that never returns fail the test instead
		// of hanging it; 130 right answers at 5 points each give 650.
		game.setDaemon(true);
		game.start();
		game.join(30000);
		assertFalse(game.isAlive());
		assertEquals(650, world.score);
	}

	@Test
	public void chooseClosesMissedCategoriesScoresSecondsLeftAndEndsWithNoneLeft() {
		QuizRound round = new QuizRound(db);
		round.nextQuestion(1);
		// In this mode a right answer scores the seconds left on the timer, here 7.
		round.timer.value = 7;
		round.answer(answer(round.question, true));
		round.update(0.02f);
		assertEquals(7, round.score);
		for (int category = 2; category <= 6; category++) {
			round.nextQuestion(category);
			round.timer.value = 0;
			round.update(0.02f);
			assertFalse(round.categoriesLeft[category]);
		}
		assertTrue(round.isLastCategory());
		round.nextQuestion(1);
		round.answer(answer(round.question, true));
		round.update(0.02f);
		assertEquals(1, StatsManager.stats.soloWins);
		round.nextQuestion(1);
		round.answer(answer(round.question, false));
		round.update(0.02f);
		assertTrue(round.gameOver);
		assertEquals(1, StatsManager.stats.gamesPlayed[3]);
	}

	@Test
	public void classicJokerSavesOneWrongAnswerButNotATimeOut() {
		// jokerState[1] at 1 gives the new world one joker. The right answer then scores the 73
		// seconds left.
		StatsManager.stats.jokerState[1] = 1;
		ClassicWorld world = new ClassicWorld(db);
		world.timer.value = 73;
		world.checkAnswer(answer(world.question, true));
		world.update(0.02f);
		assertEquals(73, world.score);
		world.nextQuestion();
		// The first wrong answer spends the joker: the world is saved rather than over, and the
		// stored joker state drops to 0.
		world.checkAnswer(answer(world.question, false));
		world.update(0.02f);
		assertTrue(world.saved);
		assertFalse(world.gameOver);
		assertFalse(world.lifelineAvailable);
		assertEquals(0, StatsManager.stats.jokerState[1]);
		world.nextQuestion();
		world.checkAnswer(answer(world.question, false));
		world.update(0.02f);
		assertTrue(world.gameOver);

		StatsManager.stats.jokerState[1] = 1;
		world = new ClassicWorld(db);
		// A time-out ends the game even with the joker still available.
		world.timer.value = 0;
		world.update(0.02f);
		assertTrue(world.gameOver);
	}

	@Test
	public void duelTurnAfterATimeOutStartsAtCategoryOneAndATieReplaysTheRound() {
		LocalDuelWorld world = new LocalDuelWorld(db);
		world.answer(answer(world.question, true));
		world.update(0.02f);
		assertEquals(1, world.p1Score);
		world.nextCategory();
		world.nextCategory();
		world.nextCategory();
		// After three category moves, a time-out ends player one's turn. switchTurn then hands
		// over at category 1 with 60 on the timer.
		world.nextQuestion();
		world.timer.value = 0;
		world.update(0.02f);
		assertTrue(world.turnEnded);
		world.switchTurn();
		assertFalse(world.player1Turn);
		assertEquals(1, world.category);
		assertEquals(1, world.question.category);
		assertEquals(60, world.timer.value);
		// Going through all six categories also ends the turn and wraps the category back to 1.
		for (int category = 1; category <= 6; category++)
			world.nextCategory();
		assertTrue(world.turnEnded);
		assertEquals(1, world.category);

		// Scores of 1 each tie, so endRound starts round 2 and clears p1Score while adding it to
		// p1TotalScore. A p1Score of 2 then finishes the match.
		world.p2Score = 1;
		world.endRound();
		assertFalse(world.finished);
		assertEquals(2, world.round);
		assertEquals(0, world.p1Score);
		assertEquals(1, world.p1TotalScore);
		world.p1Score = 2;
		world.endRound();
		assertTrue(world.finished);
		assertEquals(1, StatsManager.stats.gamesPlayed[2]);
	}

	@Test
	public void gaugeStepsEveryFifthOfASecondWithinItsBounds() {
		// 0.5 s holds two whole fifths of a second, so 10 drops to 8. Five more seconds would go
		// past zero but stop at 0.
		Gauge gauge = new Gauge(10, 1);
		gauge.update(0.5f);
		assertEquals(8, gauge.value);
		gauge.update(5f);
		assertEquals(0, gauge.value);
		gauge.add(150);
		assertEquals(100, gauge.value);
		gauge.subtract(130);
		assertEquals(0, gauge.value);
	}

	@Test
	public void poolReusesTheLastFreedObjectAndKeepsAtMostItsSize() {
		// The pool has room for one object. Freeing first keeps it and freeing second drops it, so
		// the next obtain returns first and the one after makes a new object.
		Pool<Object> pool = new Pool<Object>(Object::new, 1);
		Object first = pool.obtain();
		Object second = pool.obtain();
		pool.free(first);
		pool.free(second);
		assertSame(first, pool.obtain());
		assertNotSame(second, pool.obtain());
	}
}
