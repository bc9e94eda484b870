/*
 * Runs a timed question round over six categories. nextQuestion draws a question not yet used and
 * resets the timer and flags; answer sets failed or answering; update steps a fixed 0.01 s clock
 * that counts the timer down and settles the outcome. A failure marks the question's category as
 * lost and, once categories 1 to 6 are all lost, ends the game and saves stats. nextQuestion must
 * run before update or answer, as question starts null; timeAccumulator is shared with decayValue.
 */
package com.peldebex.androidgames.kizzerlite;

import android.util.Log;

import com.peldebex.androidgames.platform.Database;

import java.util.ArrayList;
import java.util.List;

public class QuizRound {

    /**
     * Length of one fixed step in seconds; 100 steps make one timer unit, one second.
     */
    static float tickInterval = 0.01f;

    public boolean gameOver = false;
    public int score = 0;
    public int points;
    public int answered = 0;
    public int invalidCount = 0;
    public int chosenCategory = 0;
    /**
     * Seconds played before pauses, added to the mode's timePlayed by saveStats.
     */
    public long bonusTime = 0;
    public Gauge timer;
    float timeAccumulator = 0;
    public boolean answering = false;
    public boolean failed = false;
    /**
     * Steps counted toward the next timer decrement.
     */
    public int elapsedTicks = 0;
    /**
     * Index into the per-mode stats arrays.
     */
    public int mode = 3;
    public Question question;
    public Database database;
    public boolean newRecord = false;
    public boolean invalidated = false;
    public List<Integer> usedIds = new ArrayList<Integer>();
    /**
     * Slot 0 is never read by hasCategoriesLeft or isLastCategory; slots 1 to 6 mark categories
     * still in play.
     */
    public boolean[] categoriesLeft = new boolean[7];
    /**
     * Millisecond timestamp; saveStats overwrites it with elapsed seconds.
     */
    public long startTime;


    public QuizRound(Database database) {
        this.database=database;
        // The timer starts at 12 with the pro version and at 10 without it.
        timer = new Gauge((Settings.proVersion) ? 12 : 10, 1);
        for (int i = 0; i < categoriesLeft.length; i++) {
            categoriesLeft[i] = true;
        }
        startTime = System.currentTimeMillis();
    }


    /**
     * Each settled outcome returns from the step loop, leaving any remaining accumulated time for
     * the next call.
     */
    public void update(float deltaTime) {

        if (gameOver) return;

        // Fixed-step loop; every 100 ticks the timer loses one unit
        timeAccumulator += deltaTime;
        while (timeAccumulator > tickInterval) {

        timeAccumulator -= tickInterval;

        if (!answering){
            if (timer.value == 0) {
                failed = true;
                if (Settings.debugMode) Log.v("ChooseWorld", "Se acabó el tiempo, has fallado esta pregunta");
            }

            if (failed) {
                question.recordAnswer(question.category,false, 0, mode);
                if (Settings.debugMode) Log.v("ChooseWorld", "Fallo en categoria " + question.category);
                categoriesLeft[question.category] = false;
                    if (!hasCategoriesLeft()) {
                        gameOver = true;
                        saveStats();
                        if (Settings.debugMode) Log.v("ChooseWorld", "Se acabó el juego, con " + score + " puntos, nivel " + answered + " y " + invalidCount + " invalidas");
                    }
                return;
            }

            // With 100 steps per decrement the timer loses one unit about every second; the tick
            // sound plays once it falls below 5.
            elapsedTicks++;
            if (elapsedTicks == 100 && !answering) {
                timer.decrement();
                if(Settings.soundEnabled && timer.value<5) Assets.tickSound.play(1);
                elapsedTicks = 0;
            }
        }

        else {

            if (invalidated) {
                invalidCount++;
                if (Settings.debugMode)
                    Log.v("ChooseWorld", "Pregunta invalidada, no sumas puntos, van " + invalidCount);
                return;
            }
            // Points equal the units left: answering with 7 left adds 7 to score.
            points = timer.value;
            score += points;
            answered++;
            question.recordAnswer(question.category,true, timer.value, mode);
            // Counts a solo win when exactly one category is still in play.
            if(isLastCategory()) StatsManager.stats.soloWins++;

            if (Settings.debugMode)
                Log.v("ChooseWorld", "Acierto, sumas " + points + " puntos y una respuesta más.");
            return;

        }

        }

    }

    public boolean hasCategoriesLeft() {
        for (int i = 1; i < 7; i++) {
            if (categoriesLeft[i]) return true;
        }
        return false;
    }

    public boolean isLastCategory() {
        int count = 0;
        for (int i = 1; i < 7; i++) {
            if (categoriesLeft[i]) {
                count++;
            }
        }
        return count == 1;
    }

    /**
     * failed and answering are set from the same check, so they are always opposite after this
     * call.
     */
    public void answer(int selection) {
        failed=!question.isCorrect(selection);
        answering = question.isCorrect(selection);
    }

    public int getQuestionValue() {
        return question.getCorrectIndex();
    }

    /**
     * Redraws until the id is unused; once 200 ids are stored the list is emptied first, so
     * earlier questions become eligible again.
     */
    public void nextQuestion(int category) {
        do {
            if (usedIds.size() == 200) usedIds.clear();
            question = new Question(database, category);
        } while (usedIds.contains(question.questionId));
        usedIds.add(question.questionId);
        timer.reset();
        timeAccumulator = 0;
        elapsedTicks = 0;
        invalidated = false;
        answering = false;
        failed = false;
    }

    public void saveStats() {
        StatsManager.stats.gamesPlayed[mode]++;
        StatsManager.stats.totalPoints[mode] += score;
        if (StatsManager.stats.bestScores[mode] < score) {
            newRecord = true;
            StatsManager.stats.bestScores[mode] = score;
        }

        // Turns the start stamp into elapsed seconds, e.g. 95,000 ms after start gives 95, then
        // adds bonusTime to the mode's total.
        startTime=(System.currentTimeMillis()-startTime)/1000;
        StatsManager.stats.timePlayed[mode]+=startTime+bonusTime;
        if(Settings.debugMode) Log.v("ChooseWorld", "TIEMPO: La partida ha durado "+startTime+" + "+bonusTime);
    }

    // Shrinks the text size by 20 each tick, falling back to limit once it is reached
    public int decayValue(float deltaTime, int value, int limit) {
        timeAccumulator += deltaTime;
        if (timeAccumulator > tickInterval) {
            timeAccumulator -= tickInterval;
            if (value > limit) value -= 20;
            else value = limit;
        }
        return value;
    }




}
