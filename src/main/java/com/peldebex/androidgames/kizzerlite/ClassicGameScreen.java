/*
 * Runs one classic-mode quiz session as a state machine over Ready, Running, Ok, Paused and
 * GameOver. Each frame, update hands the layout's regions to the handler for the current state and
 * then advances both gauges, and present draws the screen that matches the state. The ClassicWorld
 * in quiz holds the question, score, timer and outcome flags: the Running handler feeds it answers
 * and frame time, then turns its correct or gameOver flag into Ok or GameOver and resets timeBar.
 * timeBar's value then decides when the answered board gives way to the result overlay, whose text
 * shrinks through quiz.decayValue. pause and resume keep play time in quiz.startTime and
 * quiz.bonusTime.
 */
package com.peldebex.androidgames.kizzerlite;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.google.android.gms.games.Games;
import com.peldebex.androidgames.platform.Game;
import com.peldebex.androidgames.platform.Graphics;
import com.peldebex.androidgames.platform.Layout.Region;
import com.peldebex.androidgames.platform.Screen;
import com.peldebex.androidgames.platform.android.AdController;

import java.util.List;
import java.util.Random;

public class ClassicGameScreen extends Screen {

    /**
     * Top y of the row last pressed or dragged over (240, 350 or 460), or -1 when none is marked;
     * drawQuestion draws its marker 10 px above this.
     */
    public int highlightY = -1;
    /**
     * Row top derived from quiz.getSelected() when an outcome arrives; drawQuestion puts a second
     * marker here after a wrong answer.
     */
    public int resultY = -1;
    /**
     * Size of the overlay text, shrunk toward minTextSize while Ok or GameOver waits for a tap,
     * and set back to 500 before each next question.
     */
    public int textSize = 510;
    public int minTextSize = 45;
    private AdController adController;
    ClassicWorld quiz;
    /**
     * Reset when an answer is settled; present shows the answered board while its value is above 8
     * (Ok) or 5 (GameOver), then the overlay.
     */
    public Gauge timeBar;
    /**
     * When its value reads zero, the next board draw recolours one random cell and resets it.
     */
    public Gauge shuffleTimer;

    /**
     * Tile colours indexed [column][row], 48 by 80 px each; 0 means not yet assigned, and any draw
     * replaces it with one of the first six Settings.tileColors.
     */
    public int[][] board = new int[10][10];
    public Random random = new Random();
    enum State {
        Ready, Running, Ok, Paused, GameOver
    }
    State state = State.Ready;
    private String message = "";

    int lastScore = 0;
    int pendingCount = 0;

    /**
     * Drawn under the board; set in the constructor from the games API's current player, or to the
     * fallback "Invitado".
     */
    public String playerName;




    /**
     * Ads follow the settings while the Ready intro is shown and are hidden once play starts; the
     * gauges are built here so update can advance them from the first frame.
     */
    public ClassicGameScreen(Game game, AdController adController) {
        super(game);
        this.adController = adController;
        adController.showAds(Settings.adsEnabled);
        if(Settings.debugMode) Log.d("ClassicGameScreen", "Cargando ClassicGameScreen con ads "+Settings.adsEnabled);
        quiz = new ClassicWorld(game.getDatabase());
        timeBar = new Gauge(15, 1);
        shuffleTimer = new Gauge(5, 1);
        if(game.getGoogleApi().c()) playerName= Games.Players.getCurrentPlayer(game.getGoogleApi().b()).c();
        else playerName="Invitado";
    }

    /**
     * The state checks run in sequence, so a handler that changes state lets a later check act in
     * the same frame: a Ready tap sets Running, and the Running handler then runs at once on the
     * already cleared list, only advancing the quiz by deltaTime.
     */
    @Override
    public void update(float deltaTime) {
        // All handlers share this list and clear it once they act, so one tap is never handled
        // twice.
        List<Region> touchEvents = game.getLayout().getRegions();

        game.getLayout().getGlyphs();

        if(state == State.Ready)
            handleReadyInput(touchEvents);

        if(state == State.Running)
            handleRunningInput(touchEvents, deltaTime);
        if(state == State.Ok)
            handleOkInput(touchEvents, deltaTime);

        if(state == State.GameOver)
            handleGameOverInput(touchEvents, deltaTime);

        if(state == State.Paused)
            handlePausedInput(touchEvents);

        // Gauges advance after the handlers, so a gauge reset in a handler already receives this
        // frame's time.
        timeBar.update(deltaTime);
        shuffleTimer.update(deltaTime);
    }

    /**
     * Only a release (type 1) starts play; the first one clears the events, hides ads and breaks,
     * so further events in the list are ignored.
     */
    private void handleReadyInput(List<Region> touchEvents) {

        int len = touchEvents.size();
        for(int i = 0; i < len; i++) {

            Region event = touchEvents.get(i);
            if(event.type != 1) continue;
            if(Settings.soundEnabled) Assets.clickSound.play(1);
            touchEvents.clear();

            state = State.Running;
            adController.showAds(false);
            break;

        }
    }

    /**
     * Rows are hit only for x between 10 and 470 and within a 100 px band; the 10 px gaps
     * (340-350, 450-460) hit no row. Releases map to answers 1, 2 and 3 from top to bottom, and
     * the quiz advances once after all events.
     */
    private void handleRunningInput(List<Region> touchEvents, float deltaTime) {

        int len = touchEvents.size();
        for(int i = 0; i < len; i++) {

            Region event = touchEvents.get(i);
            // Presses and drags only move the highlight to the row they are on.
            // The rows are 240, 350 and 460.
            if (event.type == 0 || event.type == 2) {
                if (event.x > 10 && event.x < 470 &&  event.y > 240 && event.y < 340) {
                    highlightY = 240;
                }

                if (event.x > 10 && event.x < 470 &&  event.y > 350 && event.y < 450) {
                    highlightY = 350;
                }

                if (event.x > 10 && event.x < 470 &&  event.y > 460 && event.y < 560) {
                    highlightY = 460;
                }
            }

        // Only a release submits an answer.
        if(event.type != 1) continue;

            // Each release inside a band passes its 1-based answer number to quiz.checkAnswer;
            // several releases in one frame each make a call.
            if (event.x > 10 && event.x < 470 &&  event.y > 240 && event.y < 340) {

                if(Settings.soundEnabled) Assets.clickSound.play(1);
                if(Settings.debugMode) Log.v("ClassicGameScreen", "Pulsado 1");
                quiz.checkAnswer(1);
            }

            if (event.x > 10 && event.x < 470 &&  event.y > 350 && event.y < 450 ) {

                if(Settings.soundEnabled) Assets.clickSound.play(1);
                if(Settings.debugMode) Log.v("ClassicGameScreen", "Pulsado 2");
                quiz.checkAnswer(2);
            }

            if (event.x > 10 && event.x < 470 &&  event.y > 460 && event.y < 560) {

                if(Settings.soundEnabled) Assets.clickSound.play(1);
                if(Settings.debugMode) Log.v("ClassicGameScreen", "Pulsado 3");
                quiz.checkAnswer(3);
            }
        }

        // Advanced after the events so an answer given this frame is settled before the outcome
        // flags are read below.
        quiz.update(deltaTime);
        touchEvents.clear();


        if(quiz.gameOver) {

            if (Settings.soundEnabled) Assets.koSound.play(1);
            // Maps the 1-based selection to a row top: 1 gives 240, 2 gives 350, 3 gives 460, the
            // same tops the hit tests use.
            resultY = quiz.getSelected() * 110 + 130;
            state = State.GameOver;
            adController.showAds(Settings.adsEnabled);
            timeBar.reset();
        }

        // A correct answer snapshots the score, restarts timeBar so the answered board lingers,
        // and moves to Ok where a tap asks for the next question.
        if(quiz.correct) {
            resultY = quiz.getSelected() * 110 + 130;
            timeBar.reset();
            lastScore = quiz.score;

            if (Settings.soundEnabled) Assets.okSound.play(1);
            state = State.Ok;
            adController.showAds(Settings.adsEnabled);
        }

    }

    /**
     * A release empties timeBar, refreshes the ad, checks achievements, clears the highlight,
     * restores textSize to 500 and loads the next question; the return skips the text decay below.
     * Without a release the text shrinks once timeBar.value is 8 or less, the same threshold at
     * which present switches to the overlay.
     */
    private void handleOkInput(List<Region> touchEvents, float deltaTime) {
        int len = touchEvents.size();

        for(int i = 0; i < len; i++) {
            Region event = touchEvents.get(i);
            if(event.type != 1) continue;
            touchEvents.clear();
            timeBar.empty();
            if (Settings.soundEnabled) Assets.clickSound.play(1);
            adController.refreshAd();
            StatsManager.checkAchievements(game.getGoogleApi(), game.getResources());

            highlightY = -1;
            textSize = 500;

            quiz.nextQuestion();
            state = State.Running;
            adController.showAds(false);
            return;

        }

        if(timeBar.value<=8)
            textSize = quiz.decayValue(deltaTime,textSize, minTextSize);
    }

    /**
     * A release saves stats and leaves for PlayMenuScreen; with a positive score, and when the
     * games API condition holds, it first passes the leaderboard id, score and a
     * level-invalidCount tag (level 7 with 1 invalid gives "7-1") on, loads the rank and unlocks
     * achievements for quiz.mode.
     */
    private void handleGameOverInput(List<Region> touchEvents, float deltaTime) {
        int len = touchEvents.size();

        for(int i = 0; i < len; i++) {
            Region event = touchEvents.get(i);

            if(event.type != 1) continue;
            touchEvents.clear();
            timeBar.empty();
            if (Settings.soundEnabled) Assets.clickSound.play(1);
            touchEvents.clear();

            if(quiz.score>0 && game.getGoogleApi().c()) {
                Games.j.a(game.getGoogleApi().b(), game.getResources().getString(R.string.leaderboard_modo_clsico), quiz.score, quiz.level + "-" + quiz.invalidCount);
                StatsManager.loadRank(quiz.mode, game.getResources().getString(R.string.leaderboard_modo_clsico), game.getGoogleApi(), game.getFileIO());
                StatsManager.unlockPlayerAchievements(game.getGoogleApi(), game.getResources(), quiz.mode, 1);
            }
            StatsManager.saveStats(game.getGoogleApi(), game.getFileIO());

            game.setScreen(new PlayMenuScreen(game, adController));
            return;
        }

        // Five here matches the GameOver threshold in present, so the text only shrinks once the
        // overlay is visible.
        if(timeBar.value<=5)
            textSize = quiz.decayValue(deltaTime,textSize, minTextSize);
    }

    /**
     * Leaving pause by a release marks the current question invalidated, so the paused question
     * cannot add points, as the pause text warns.
     */
    private void handlePausedInput(List<Region> touchEvents) {
        int len = touchEvents.size();
        for(int i = 0; i < len; i++) {
            Region event = touchEvents.get(i);
            if(event.type != 1) continue;

            touchEvents.clear();
            if (Settings.soundEnabled) Assets.clickSound.play(1);
            quiz.invalidated = true;
            state = State.Running;
            adController.showAds(false);
            break;

        }
    }

    /**
     * In Ok the overlay is drawCorrect unless quiz.saved is set, in which case drawGameOver shows
     * the lifeline-used screen instead; Ready and Paused have no time gate.
     */
    @Override
    public void present(float deltaTime) {
        if(state == State.Ready)
            drawReady();
        if(state == State.Running)
            drawRunning();
        if(state == State.Ok){
            if(timeBar.value>8)
                drawRunning();
            else{
                if(!quiz.saved) drawCorrect();
                else drawGameOver();
            }
        }
        if(state == State.Paused)
            drawPaused();
        if(state == State.GameOver){
            if(timeBar.value>5)
                drawRunning();
            else
                drawGameOver();
        }
    }

    /**
     * The rules text shown depends on Settings.proVersion, which decides whether a lifeline is
     * described as owned or offered.
     */
    private void drawReady() {
        Graphics g = game.getGraphics();
        drawIntroBoard();

        g.drawText(Assets.typeface, "Juego Clásico", g.getWidth() / 2, 210, 50, Color.WHITE, Paint.Align.CENTER);

        if(Settings.proVersion)
            message = "Tienes 100 segundos para responder a cada pregunta. Una respuesta correcta suma los segundos sobrantes al marcador. Una respuesta incorrecta consumirá tu comodín por tener la versión PRO, la partida se acaba si fallas otra vez o se agota el tiempo.";
        else
            message = "Tienes 100 segundos para responder a cada pregunta. Una respuesta correcta suma los segundos sobrantes al marcador. Una respuesta incorrecta o agotar el tiempo acabará la partida. Comprando la versión PRO tendrás un comodín que te permite fallar una vez.";

        g.drawTextStyled(Assets.typeface, message, 15,285,g.getWidth()-30, 10, 30, Color.WHITE, Paint.Align.LEFT);

    }

    /**
     * Shows the points just earned, or the invalidated notice when the question was paused, at the
     * shrinking textSize.
     */
    private void drawCorrect() {
        Graphics g = game.getGraphics();

        drawDimmedBoard();

        g.drawText(Assets.typeface, "¡CORRECTO!", g.getWidth() / 2,210, 50, Color.WHITE, Paint.Align.CENTER);
        if(!quiz.invalidated)
            g.drawText(Assets.typeface, "+"+quiz.points+" Puntos", g.getWidth() / 2,350, textSize, Color.WHITE, Paint.Align.CENTER);
        else
            g.drawText(Assets.typeface, "¡Pregunta invalidada!", g.getWidth() / 2,350, textSize, Color.WHITE, Paint.Align.CENTER);
    }

    private void drawRunning() {
        drawBoard();
        drawQuestion(quiz);
    }

    /**
     * Sets quiz.invalidated on every frame it is drawn, so the question is marked even before the
     * player taps to resume.
     */
    private void drawPaused() {
        Graphics g = game.getGraphics();
        drawDimmedBoard();
        g.drawText(Assets.typeface, "Pausa", g.getWidth() / 2,210, 50, Color.WHITE, Paint.Align.CENTER);
        message="La pregunta actual no aumentará tus puntos aunque aciertes para evitar trampas";
        g.drawTextStyled(Assets.typeface, message, 15,285,g.getWidth()-30, 10, 30, Color.WHITE, Paint.Align.LEFT);

        quiz.invalidated = true;

    }

    /**
     * With quiz.saved the lifeline screen is shown; otherwise the end reason is a zero timer (time
     * ran out) or else a wrong answer. The record line shares y 360 with the lifeline text.
     */
    private void drawGameOver() {
        Graphics g = game.getGraphics();

        drawDimmedBoard();

        if(quiz.saved){
            g.drawText(Assets.typeface, "¡Respuesta incorrecta!", g.getWidth() / 2, 210, 50, Color.WHITE, Paint.Align.CENTER);
            g.drawPixmap(Assets.pro, g.getWidth() / 2 - Assets.pro.getSize() / 2, 245);
            g.drawText(Assets.typeface, "¡Comodín usado!", g.getWidth() / 2, 360, textSize, Color.WHITE, Paint.Align.CENTER);
        }
        else{
                g.drawText(Assets.typeface, "¡FIN DE LA PARTIDA!", g.getWidth() / 2, 210, 50, Color.WHITE, Paint.Align.CENTER);

                if(quiz.timer.value==0)
                    g.drawText(Assets.typeface, "¡Se agotó el tiempo!", g.getWidth() / 2, 300, textSize, Color.WHITE, Paint.Align.CENTER);
                else
                    g.drawText(Assets.typeface, "¡Respuesta incorrecta!", g.getWidth() / 2, 300, textSize, Color.WHITE, Paint.Align.CENTER);
            }


        if(quiz.newRecord) {
            g.drawText(Assets.typeface, "¡Tu mejor puntuación!", g.getWidth() / 2, 360, textSize, Color.WHITE, Paint.Align.CENTER);
        }

    }


    /**
     * Answers sit at height/2 minus 100, plus 10 and plus 120, at the row positions the board
     * draws. Before an outcome the plain marker follows highlightY; after it the marker turns to
     * the correct or wrong image, and a wrong answer also marks resultY.
     */
    private void drawQuestion(ClassicWorld quiz) {
        Graphics g = game.getGraphics();
        Question question = quiz.question;

        g.drawTextStyled(Assets.typeface, "¿"+question.questionText+"?", 15, 45,g.getWidth()-30,5, 40, Color.WHITE, Paint.Align.LEFT);

        g.drawText(Assets.typeface, question.answers[0], g.getWidth() / 2, g.getHeight() / 2 - 110+10, 35, Color.WHITE, Paint.Align.CENTER);
        g.drawText(Assets.typeface, question.answers[1], g.getWidth() / 2, g.getHeight() / 2+10, 35, Color.WHITE, Paint.Align.CENTER);
        g.drawText(Assets.typeface, question.answers[2], g.getWidth() / 2, g.getHeight() / 2 + 110+10, 35, Color.WHITE, Paint.Align.CENTER);

        if (highlightY != -1 && (!quiz.correct && !quiz.wrong))
            g.drawPixmap(Assets.gameBackgroundOn, 0, highlightY-10);
        if (highlightY != -1 && (quiz.correct || quiz.wrong)) {

            if(quiz.correct && !quiz.saved)
                g.drawPixmap(Assets.gameBackgroundOk, 0, highlightY-10);

            else if(quiz.wrong){
                g.drawPixmap(Assets.gameBackgroundKo, 0, highlightY-10);
                g.drawPixmap(Assets.gameBackgroundOk, 0, resultY-10);
            }

            else if(quiz.saved)
                g.drawPixmap(Assets.gameBackgroundKo, 0, highlightY - 10);
        }

        g.drawText(Assets.typeface, playerName, 165, 600, 30, Color.WHITE, Paint.Align.CENTER);
        g.drawText(Assets.typeface, "/", 165, 630, 25, Color.WHITE, Paint.Align.CENTER);
        g.drawText(Assets.typeface, "Puntos ", 155, 630, 25, Color.WHITE, Paint.Align.RIGHT);
        g.drawText(Assets.typeface, "Aciertos", 175, 630, 25, Color.WHITE, Paint.Align.LEFT);
        g.drawText(Assets.typeface, "/", 165, 670, 40, Color.WHITE, Paint.Align.CENTER);
        g.drawText(Assets.typeface, String.valueOf(quiz.score), 155, 670, 40, Color.WHITE, Paint.Align.RIGHT);
        g.drawText(Assets.typeface, String.valueOf(quiz.level), 175, 670, 40, Color.WHITE, Paint.Align.LEFT);

        // Question categories are 1-based, so category 1 uses tileColors[0].
        g.drawLine(340, 580, 120, 200, Settings.tileColors[question.category-1]);


        // The timer colour steps down: above 50 white, 26 to 50 yellow, 11 to 25 orange, 10 or
        // less red.
        int color = Color.WHITE;
        if(quiz.timer.value>50) color = Color.WHITE;
        else if(quiz.timer.value>25) color = Color.YELLOW;
        else if(quiz.timer.value>10) color = Color.rgb(255, 100, 0);
        else color = Color.RED;
        // Bar width scales the timer value to 290 px with integer division: 100 gives 290, 50
        // gives 145, 1 gives 2.
        g.drawLine(20, 680, quiz.timer.value * 290 / 100, g.getHeight() - 680 - 20, color);
        g.drawText(Assets.typeface, String.valueOf(quiz.timer.value), 165, 758, 80, Color.GRAY, Paint.Align.CENTER);

         // The lifeline icon is drawn only while quiz reports one still available.
         if(quiz.lifelineAvailable) g.drawPixmap(Assets.pro, 268, 625);

    }


    /**
     * Paints only rows 0, 1, 8 and 9 of the board (the top and bottom strips) and never
     * reshuffles, so the intro tiles stay fixed.
     */
    public void drawIntroBoard() {
        Graphics g = game.getGraphics();

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                if(j == 0 || j == 1 || j == 8 || j == 9){
                    if(board[i][j]==0)board[i][j] = Settings.tileColors[random.nextInt(6)];
                    g.drawLine(i*48, j*80, 48, 80, board[i][j]);
                }

            }
        }


        g.drawLine(0, 120, g.getWidth(), g.getHeight()-240, Settings.boardColor);
        g.drawLine(10, 550, g.getWidth()-20, 120, Color.WHITE);

        g.drawTextStyled(Assets.typeface, "Pulsa la pantalla para continuar", g.getWidth() / 2, 600,g.getWidth() / 2,2, 40, Color.GRAY, Paint.Align.CENTER);

    }


    /**
     * Every cell is painted, filling unassigned ones. The shuffle check runs inside the cell loop,
     * so a cell recoloured after it was painted in this pass only shows on the next draw.
     */
    public void drawBoard() {
        Graphics g = game.getGraphics();
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                if(board[i][j]==0)board[i][j] = Settings.tileColors[random.nextInt(6)];
                g.drawLine(i*48, j*80, 48, 80, board[i][j]);
                if(shuffleTimer.value==0){
                    board[random.nextInt(10)][random.nextInt(10)] = Settings.tileColors[random.nextInt(6)];
                    shuffleTimer.reset();
                }
            }
        }


        g.drawLine(10, 10, g.getWidth()-20, 220, Settings.boardColor);
        g.drawLine(10, 240, g.getWidth()-20, 100, Settings.boardColor);
        g.drawLine(10, 350, g.getWidth()-20, 100, Settings.boardColor);
        g.drawLine(10, 460, g.getWidth()-20, 100, Settings.boardColor);
        g.drawLine(10, 570, 310, 220, Settings.boardColor);
        g.drawLine(330, 570, 140, 220, Settings.boardColor);
        g.drawLine(20, 680, 290, 100, Color.BLACK);
    }

    /**
     * Paints only the top two rows, but still runs the shuffle, so the board keeps changing behind
     * the overlays.
     */
    public void drawDimmedBoard() {
        Graphics g = game.getGraphics();
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                if(j == 0 || j == 1){
                    if(board[i][j]==0)board[i][j] = Settings.tileColors[random.nextInt(6)];
                    g.drawLine(i*48, j*80, 48, 80, board[i][j]);
                }

                if(shuffleTimer.value==0){
                    board[random.nextInt(10)][random.nextInt(10)] = Settings.tileColors[random.nextInt(6)];
                    shuffleTimer.reset();
                }
            }
        }

        g.drawLine(0, 120, g.getWidth(), 440, Settings.boardColor);
        g.drawLine(10, 430, g.getWidth()-20, 120, Color.WHITE);
        g.drawTextStyled(Assets.typeface, "Pulsa la pantalla para continuar", g.getWidth() / 2, 480,g.getWidth() / 2,2, 40, Color.GRAY, Paint.Align.CENTER);
    }

    @Override
    public void pause() {
        // Only a running question goes to the pause screen, and only then do ads come back, as the
        // settings have them; every other state stays as it was.
        if(state==State.Running) {
            adController.showAds(Settings.adsEnabled);
            state = State.Paused;
        }
        // Accumulate the seconds played so far; the clock restarts on resume
        if(!quiz.gameOver) quiz.bonusTime = (int) (quiz.bonusTime + (System.currentTimeMillis() - quiz.startTime) / 1000L);
    }

    /**
     * Restarting the clock keeps the time before the pause, already folded into bonusTime, from
     * being counted twice.
     */
    @Override
    public void resume() {
        quiz.startTime = System.currentTimeMillis();
    }

    @Override
    public void dispose() {

    }
}
