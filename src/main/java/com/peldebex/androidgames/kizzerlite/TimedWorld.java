package com.peldebex.androidgames.kizzerlite;

import android.util.Log;

import com.peldebex.androidgames.platform.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * Game rules for the timed mode: score, correct answers, countdown and recorded stats.
 */
public class TimedWorld {
	/**
	 * At 0.01 s per tick, 100 ticks make one second of countdown.
	 */
	static float tickInterval = 0.01f;

	public boolean gameOver = false;
	public int score = 0;
	public int level = 0;
	public int correctPoints = 5;
	public int wrongPenalty = 25;
	public int invalidCount = 0;

	public Gauge timer;

	float accumulator = 0;

	public boolean answeredCorrect = false;
	public boolean answeredWrong = false;
	public int tickCounter = 0;
	public boolean invalidated = false;

	public Question question;
	public List<Integer> recentQuestionIds = new ArrayList<Integer>();
	public Database database;
	public long startTime;
	public long pausedSeconds = 0;
	public int mode = 1;
	public boolean newBest = false;

	public TimedWorld(Database database) {
		this.database = database;
		question = new Question(this.database, 0);
		timer = new Gauge(Settings.proVersion ? 100 : 50, 1);
		startTime = System.currentTimeMillis();
	}

	public void update(float deltaTime) {
		if (gameOver)
			return;

		accumulator += deltaTime;
		// Fixed-step loop: leftover time carries over in accumulator to the next call.
		while (accumulator > tickInterval) {
			accumulator -= tickInterval;

			if (answeredCorrect == true) {
				// comprueba si no se ha invalidado
				if (!invalidated) {
					// Returns while the flags stay set, so every call before nextQuestion scores
					// the same answer again. The caller has to stop calling.
					score += correctPoints;
					timer.add(correctPoints);
					level++;

					question.recordAnswer(question.category, true, timer.value, mode);
					if (Settings.debugMode)
						Log.v("TimedWorld", "Acierto, sumas " + correctPoints + " puntos y una respuesta m\u00e1s.");
					return;
				} else {
					invalidCount++;
					if (Settings.debugMode)
						Log.v("TimedWorld", "Pregunta invalidada, no sumas puntos, van " + invalidCount);

					return;
				}
			}

			if (answeredWrong == true) {
				timer.subtract(wrongPenalty);
				question.recordAnswer(question.category, false, 0, mode);
				if (Settings.debugMode)
					Log.v("TimedWorld", "Fallo, restas " + wrongPenalty + " puntos.");

				// A penalty that leaves time on the clock returns at once. One that empties it
				// falls through to end the game.
				if (timer.value != 0)
					return;
			}

			if (timer.value == 0) {
				gameOver = true;
				saveStats();
				if (Settings.debugMode)
					Log.v("TimedWorld", "Se acab\u00f3 el tiempo, has perdido con " + score + " puntos, nivel " + level + " y " + invalidCount + " invalidas");
				return;
			}

			tickCounter++;
			// 100 ticks, un segundo
			if (tickCounter == 100 && answeredCorrect == false) {
				// resta un segundo
				timer.decrement();
				if (Settings.soundEnabled && timer.value < 10)
					Assets.tickSound.play(1);
				tickCounter = 0;

			}
		}
	}

	// recibe un entero de 1 a 3
	public void answer(int button) {
		// button runs from 1 to 3, and exactly one of the two flags ends up true.
		answeredWrong = !question.isCorrect(button);
		answeredCorrect = question.isCorrect(button);
	}

	// devuelve la posicion de la respuesta correcta
	public int getAnswerRow() {
		return question.getCorrectIndex();
	}

	public void nextQuestion() {
		if (timer.value != 0) {
			do {
				// Avoids repeating any of the last 500 questions. Once 500 are stored the history
				// starts over.
				if (recentQuestionIds.size() == 500)
					recentQuestionIds.clear();
				question = new Question(database, 0);
			} while (recentQuestionIds.contains(question.questionId));
			recentQuestionIds.add(question.questionId);
		}

		// resetea las variables de estado
		accumulator = 0;
		// The flags reset even when the timer is at 0, in which case no new question is loaded.
		tickCounter = 0;
		invalidated = false;
		answeredCorrect = false;
		answeredWrong = false;
	}

	public void saveStats() {

		// guardamos el numero de partidas jugadas
		StatsManager.stats.gamesPlayed[mode] = StatsManager.stats.gamesPlayed[mode] + 1;
		// guardamos suma de puntuaciones para sacar media
		StatsManager.stats.totalPoints[mode] = StatsManager.stats.totalPoints[mode] + score;
		// guarda esta partida como best si es el caso
		if (StatsManager.stats.bestScores[mode] < score) {
			newBest = true;
			StatsManager.stats.bestScores[mode] = score;
		}

		// le suma el tiempo de la partida al que se habia jugado antes en este
		// modo
		startTime = (System.currentTimeMillis() - startTime) / 1000;
		// startTime now holds this game's elapsed seconds, not a timestamp. mode indexes
		// every stats array.
		StatsManager.stats.timePlayed[mode] = StatsManager.stats.timePlayed[mode] + (startTime + pausedSeconds);
		if (Settings.debugMode)
			Log.v("TimedWorld", "TIEMPO: La partida ha durado " + startTime + " + " + pausedSeconds);

	}

	public int decayValue(float deltaTime, int value, int limit) {
		accumulator += deltaTime;
		if (accumulator > tickInterval) {
			accumulator -= tickInterval;
			// Shares accumulator with update and takes at most one 20-point step per call,
			// whatever deltaTime is.
			if (value > limit) {
				value = value - 20;
			} else {
				value = limit;
			}
		}

		return value;
	}

}
