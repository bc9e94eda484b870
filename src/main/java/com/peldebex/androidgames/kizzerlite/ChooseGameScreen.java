/*
 * Runs the choose-a-category quiz mode as a state machine: update reads the layout's touch regions
 * and hands them to one handler per State, and present draws the matching screen. Play moves from
 * the Ready intro to Select, where a category is picked, then to Running, which asks a question
 * from QuizRound and moves to Ok or NoOk. NoOk leads back to Select or on to GameOver, and Ok
 * leads back to Select. QuizRound holds the score, the timer and the categories left, while the
 * Gauge fields drive transitions, the answer popup and tile recolouring. Ads are hidden only while
 * a question is running.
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

public class ChooseGameScreen extends Screen {
    /**
     * Paused is entered only from pause() while Running, and handlePaused returns it to Running.
     */
    enum State {
        Ready,
        Select,
        Running,
        Ok,
        NoOk,
        Paused,
        GameOver
    }
    /**
     * Background tile colours, indexed [column][row]; tile (i, j) sits at x = i*48, y = j*80, so
     * the grid spans 480 by 800. A 0 marks a tile not yet coloured, and the draw methods fill such
     * tiles lazily from Settings.tileColors.
     */
    public int[][] tiles = new int[10][10];
    public Random random = new Random();
    State state = State.Ready;
    int score = 0;
    int bonus = 0;
    public String playerName;
    private AdController adController;
    private String text = "";
    QuizRound round;
    /**
     * transitionTimer paces leaving Ok and NoOk, popupTimer sizes the answer popup, and
     * shuffleTimer paces the recolouring of one tile at a time.
     */
    public Gauge transitionTimer;
    public Gauge popupTimer;
    public Gauge shuffleTimer;
    public Region lastTouch;
    /**
     * Holds two kinds of value: in Select a category column 0..5, and in Running the top y of the
     * hovered answer row (240, 350 or 460); -1 means nothing highlighted. Every switch into
     * Running sets it to -1 first.
     */
    public int selectedIndex = -1;
    /**
     * Top y of the row that getQuestionValue names, used to mark that row with the Ok background
     * after a wrong answer.
     */
    public int markerY = -1;
    /**
     * Font size of the answer popup, recomputed as popupTimer.value*5; drawBoard draws the popup
     * only while it is above 0.
     */
    public int popupSize = 75;
    /**
     * Font size of the game-over lines, fed through round.decayValue each GameOver frame with
     * minTextSize as the floor.
     */
    public int textSize = 510;
    public int minTextSize = 45;
    /**
     * Pick which popup drawBoard shows; set when a round result arrives and cleared when Ok, NoOk
     * or Running leaves.
     */
    private boolean answeredCorrectly = false;
    private boolean answeredWrong = false;




    /**
     * Builds the QuizRound from the game's database and the three gauges. Ads follow
     * Settings.adsEnabled while the intro shows.
     */
    public ChooseGameScreen(Game game, AdController adController) {
        super(game);
        this.adController = adController;
        adController.showAds(Settings.adsEnabled);
        if(Settings.debugMode) Log.d("ChooseGameScreen", "Cargando ChooseGameScreen con ads " + Settings.adsEnabled);
        round = new QuizRound(game.getDatabase());


        transitionTimer = new Gauge(15,1);
        popupTimer = new Gauge(15,1);
        shuffleTimer = new Gauge(5,1);
        // playerName is read once here; drawBoard checks c() again every frame and draws
        // "Invitado" in red when it is false.
        if(game.getGoogleApi().c()) playerName = Games.Players.getCurrentPlayer(game.getGoogleApi().b()).c();
        else playerName = "Invitado";
    }

    @Override
    public void update(float deltaTime) {
        // Handlers consume entries by clearing this list, so a touch handled in one state is not
        // seen again later in the same frame.
        List<Region> regions = game.getLayout().getRegions();
        game.getLayout().getGlyphs();
        // These are separate ifs, not else-ifs, so a handler that switches state lets the next
        // handler in this order run in the same frame; for example, Running to NoOk runs
        // handleNoOk at once. The handlers that switch on a touch clear the list first.
        if( state == State.Ready)
            handleReady(regions);
        if( state == State.Select)
            handleSelect(regions);
        if( state == State.Running)
            handleRunning(regions,deltaTime);
        if( state == State.Ok)
            handleOk(regions,deltaTime);
        if( state == State.NoOk)
            handleNoOk(regions,deltaTime);
        if( state == State.GameOver)
            handleGameOver(regions,deltaTime);
        if( state == State.Paused)
            handlePaused(regions);
        // Gauges advance after the handlers, so a reset made during this frame's handling is
        // followed by one update in the same frame.
        transitionTimer.update(deltaTime);
        popupTimer.update(deltaTime);
        shuffleTimer.update(deltaTime);
    }
    /**
     * Any release (type 1) anywhere leaves the intro; other region types are ignored.
     */
    private void handleReady(List<Region> regions) {
        int len = regions.size();
        for (int i = 0; i < len; i++) {
            Region r = regions.get(i);
            if (r.type == 1) {
                if(Settings.soundEnabled) Assets.clickSound.play(1);
                regions.clear();
                // Colours every tile before Select draws only the top rows, so the full grid is
                // populated from the first Select frame.
                drawFullBoard();
                state = State.Select;
                adController.showAds(Settings.adsEnabled);
                break;
            }
        }
    }
    /**
     * Commits and highlights depend on region.type. A value of 0 or 2 only moves the highlight, and 1
     * commits. Category j (0..5) maps to chosenCategory j+1, so 0 means none chosen and
     * categoriesLeft needs at least 7 entries.
     */
    private void handleSelect(List<Region> regions) {
        Region r;
        int len = regions.size();
        for(int i = 0; i < len; i++) {
            r = regions.get(i);
            // Hovering also sets chosenCategory, not only the highlight, so the continue button
            // works after a drag that ends outside the tiles.
            if(r.type == 0 || r.type == 2) {
                for(int j = 0; j < 6; j++) {
                // Column j accepts x strictly between j*80+16 and j*80+64, with y strictly between
                // 250 and 330. Example: x = 200, y = 300 matches only j = 2 (176 < 200 < 224),
                // giving chosenCategory 3. Touches between columns match none.
                if(r.x > j*80+16 && r.x < j*80+16+48 && r.y > 250 && r.y < 330) {
                    // Unavailable categories are skipped, so the highlight and the choice stay on
                    // the last available column hovered.
                    if(!round.categoriesLeft[j+1]) continue;
                    selectedIndex = j;
                    round.chosenCategory = j+1;
                }
                }
            }
            if(r.type == 1) {
                for(int j = 0; j < 6; j++)
                if(r.x > j*80+16 && r.x < j*80+16+48 && r.y > 250 && r.y < 330) {
                    regions.clear();
                    // A release on a used-up category only plays the failure sound and leaves
                    // chosenCategory as it was.
                    if(!round.categoriesLeft[j+1]) {
                        if(Settings.soundEnabled) Assets.koSound.play(1);
                        return;
                    }
                    if(Settings.soundEnabled) Assets.clickSound.play(1);
                    round.chosenCategory = j+1;
                    return;
                }
            // Continue button area. It starts a question only when a category is chosen; otherwise
            // it plays the failure sound and stays in Select.
            if(r.x > 10 && r.x < 470 && r.y > 430 && r.y < 550) {
                if(round.chosenCategory != 0) {
                    if(Settings.soundEnabled) Assets.clickSound.play(1);
                    regions.clear();
                    selectedIndex = -1;
                    // Loads a question for the chosen category before entering Running, because
                    // drawBoard reads round.question on the very next present.
                    round.nextQuestion(round.chosenCategory);
                    state = State.Running;
                    adController.showAds(false);
                    return;
                } else
                    if(Settings.soundEnabled) Assets.koSound.play(1);
            }
            }
        }
    }
    private void handleOk(List<Region> regions, float deltaTime) {
        // Leaves once transitionTimer reads 8 or less; handleRunning reset it when entering Ok.
        if(transitionTimer.value <= 8) {
            // Achievements are checked once per correct answer, on the way back to Select.
            StatsManager.checkAchievements(game.getGoogleApi(), game.getResources());
            popupSize = 0;
            // Returning to Select keeps the highlight on the category just played, because
            // chosenCategory is 1-based and selectedIndex is 0-based.
            selectedIndex = round.chosenCategory-1;
            state = State.Select;
            adController.showAds(Settings.adsEnabled);
            answeredCorrectly = false;
        }
        popupSize = popupTimer.value*5;
    }
    private void handleNoOk(List<Region> regions, float deltaTime) {
        // The state leaves once transitionTimer reads 8 or less. Clearing chosenCategory forces a
        // fresh category choice before continuing.
        if(transitionTimer.value <= 8) {
            transitionTimer.reset();
            selectedIndex = -1;
            popupSize = 0;
            round.chosenCategory = 0;
            // A wrong answer that ended the round still shows the NoOk feedback first, then goes
            // to GameOver instead of Select.
            if(round.gameOver) {
                state = State.GameOver;
            } else
                state = State.Select;
            adController.showAds(Settings.adsEnabled);
            answeredWrong = false;
        }
        popupSize = popupTimer.value*5;
    }

    private void handleGameOver(List<Region> regions, float deltaTime) {
        int len = regions.size();
        for (int i = 0; i < len; i++) {
            Region r = regions.get(i);
            if (r.type == 1) {
                regions.clear();
                // A release ends the mode: the timer is emptied, stats are saved and the play menu
                // replaces this screen.
                transitionTimer.empty();
                if(Settings.soundEnabled) Assets.clickSound.play(1);
                regions.clear();
                // Runs only for a positive score and when c() is true. The last argument joins
                // answered and invalidCount with a hyphen; for example, 12 answered and 1 invalid
                // give "12-1".
                if(round.score > 0 && game.getGoogleApi().c()) {
                    Games.j.a(game.getGoogleApi().b(), game.getResources().getString(R.string.leaderboard_modo_eleccin), round.score, round.answered + "-" + round.invalidCount);
                    StatsManager.loadRank(round.mode, game.getResources().getString(R.string.leaderboard_modo_eleccin),game.getGoogleApi(), game.getFileIO());
                    StatsManager.unlockPlayerAchievements(game.getGoogleApi(),game.getResources(),round.mode,1);
                }
                // Stats are saved whether or not the score block ran.
                StatsManager.saveStats(game.getGoogleApi(),game.getFileIO());
                game.setScreen(new PlayMenuScreen(game, adController));
                return;
            }
        }
        // Only reached while no release arrives, so the size stops changing once the screen is
        // left.
        textSize = round.decayValue(deltaTime,textSize,minTextSize);
    }


    private void handlePaused(List<Region> regions) {
        int len = regions.size();
        for (int i = 0; i < len; i++) {
            Region r = regions.get(i);
            if (r.type == 1) {
                regions.clear();
                if(Settings.soundEnabled) Assets.clickSound.play(1);
                // Leaving the pause marks the current question invalid, so a correct answer to it
                // shows the invalidated popup instead of the points popup.
                round.invalidated = true;
                state = State.Running;
                adController.showAds(false);
                break;
            }
        }
    }
    private void handleRunning(List<Region> regions, float deltaTime) {
        Region r;
        int len = regions.size();
        for(int i = 0; i < len; i++) {
            r = regions.get(i);
            if(r.type == 0 || r.type == 2) {
                // Hover rows are 100 pixels tall starting at y 240, 350 and 460, and selectedIndex
                // stores that top y for drawBoard's highlight.
                if(r.x > 10 && r.x < 470 && r.y > 240 && r.y < 340) {
                    selectedIndex = 240;
                }
                if(r.x > 10 && r.x < 470 && r.y > 350 && r.y < 450) {
                    selectedIndex = 350;
                }
                if(r.x > 10 && r.x < 470 && r.y > 460 && r.y < 560) {
                    selectedIndex = 460;
                }
            }
            if(r.type == 1) {
                // A release inside a row answers 1, 2 or 3 for the rows from top to bottom;
                // releases between rows answer nothing.
                if(r.x > 10 && r.x < 470 && r.y > 240 && r.y < 340) {
                    if(Settings.soundEnabled) Assets.clickSound.play(1);
                    if(Settings.debugMode) Log.v("ChooseGameScreen", "Pulsado 1");
                    round.answer( 1);
                }
                if(r.x > 10 && r.x < 470 && r.y > 350 && r.y < 450) {
                    if(Settings.soundEnabled) Assets.clickSound.play(1);
                    if(Settings.debugMode) Log.v("ChooseGameScreen", "Pulsado 2");
                    round.answer( 2);
                }
                if(r.x > 10 && r.x < 470 && r.y > 460 && r.y < 560) {
                    if(Settings.soundEnabled) Assets.clickSound.play(1);
                    if(Settings.debugMode) Log.v("ChooseGameScreen", "Pulsado 3");
                    round.answer( 3);
                }
                // Only releases are kept. drawBoard uses lastTouch.x and lastTouch.y as the
                // position of the score popup.
                lastTouch = r;
            }
        }
        // The round is updated after this frame's answers, and the three checks below read its
        // flags from that update.
        round.update(deltaTime);
        regions.clear();
        // The three checks are separate ifs. When gameOver and failed both hold, the later failed
        // branch wins, the state becomes NoOk, and handleNoOk then routes to GameOver through its
        // own gameOver check.
        if(round.gameOver) {
            if(Settings.soundEnabled) Assets.koSound.play(1);
            // Maps the row number to the row top: 1 gives 240, 2 gives 350 and 3 gives 460,
            // matching the hover values in selectedIndex.
            markerY = round.getQuestionValue()*110+130;
            state = State.GameOver;
            adController.showAds(Settings.adsEnabled);
            transitionTimer.reset();
            answeredCorrectly = false;
            answeredWrong = false;
        }
        // The score is copied here only on a correct answer, and the popup timer restarts so the
        // popup begins at full size.
        if(round.answering) {
            score = round.score;
            if(Settings.soundEnabled) Assets.okSound.play(1);
            state = State.Ok;
            transitionTimer.reset();
            answeredCorrectly = true;
            answeredWrong = false;
            popupTimer.reset();
        }
        if(round.failed) {
            if(Settings.soundEnabled) Assets.koSound.play(1);
            markerY = round.getQuestionValue()*110+130;
            state = State.NoOk;
            transitionTimer.reset();
            answeredWrong = true;
            answeredCorrectly = false;
            popupTimer.reset();
        }
        // Example: with popupTimer.value at 15 the popup is 75, the starting value of popupSize;
        // it shrinks as the gauge falls and reaches 0 when the gauge does.
        popupSize = popupTimer.value*5;
    }

    @Override
    public void present(float deltaTime) {
        // Drawing follows the state as it stands after update, so the frame that switched state
        // already draws the new screen.
        if( state == State.Ready )
            drawReady();
        if( state == State.Select)
            drawSelect();
        if( state == State.Running)
            drawRunning();
        if( state == State.Ok)
            drawOk();
        if( state == State.NoOk)
            drawNoOk();
        if (state == State.Paused)
            drawPaused();
        if (state == State.GameOver)
            drawGameOver();
    }
    private void drawReady() {
        Graphics g = game.getGraphics();
        drawTilesTop();
        g.drawText(Assets.typeface, "Juego por Elección", g.getWidth()/2, 210, 50, Color.WHITE, Paint.Align.CENTER);
        text = "Elige una categoría de las disponibles, ";
        // The rules text is rebuilt every frame into the shared text field; only the time clause
        // depends on Settings.proVersion.
        if( Settings.proVersion )
            text += "tienes 12 segundos para responder a la pregunta por tener la versión PRO, los jugadores de la versión gratuita tienen 10";
        else
            text += "tienes 10 segundos para responder a la pregunta por tener la versión gratuita, con la versión PRO tendrías 12";
        text += ", si contestas correctamente sumas los segundos al marcador y vuelves a elegir, si se agota el tiempo o fallas esa categoría ya no estará disponible. El juego termina cuando no queden categorías disponibles.";
        g.drawTextStyled(Assets.typeface, text, 15, 285, g.getWidth()-30, 10, 30, Color.WHITE , Paint.Align.LEFT);
    }
    private void drawSelect() {
        Graphics g = game.getGraphics();
        drawSelectBoard();
        g.drawText(Assets.typeface, "Elige categoría", g.getWidth()/2, 210, 50, Color.WHITE, Paint.Align.CENTER);
        // The highlight box starts 5 pixels left of the column and 5 above it (245 against 250),
        // with 58 and 90 against the tile's 48 and 80, so it frames the tile drawn over it next.
        if(selectedIndex != -1) g.drawLine(selectedIndex*80+16-5,245,58,90,Color.WHITE);
        for(int j = 0; j < 6; j++){
            // Available categories use their own colour from tileColors[j], and used-up ones are
            // drawn black; categoriesLeft is read at indexes 1..6.
            if(round.categoriesLeft[j+1])
                g.drawLine(j*80+16,250,48,80,Settings.tileColors[j]);
            else
                g.drawLine(j*80+16,250,48,80,Color.BLACK);
        }
        // Any value outside 1..6, including 0 for nothing chosen, leaves the caption empty.
        switch(round.chosenCategory) {
            case 1:
                text = "Ciencias naturales y formales"; break;
            case 2:
                text = "Ciencias humanas y sociales"; break;
            case 3:
                text = "Artes"; break;
            case 4:
                text = "Sociedad"; break;
            case 5:
                text = "Tecnologías"; break;
            case 6:
                text = "Geografía"; break;
            default:
                text = "";
        }
        g.drawText(Assets.typeface, text, g.getWidth()/2, 392, 30, Color.WHITE, Paint.Align.CENTER);
        g.drawText(Assets.typeface, playerName, 165, 600, 30, Color.WHITE, Paint.Align.CENTER);
        g.drawText(Assets.typeface, "/", 165, 630, 25, Color.WHITE, Paint.Align.CENTER);
        g.drawText(Assets.typeface, "Puntos ", 155, 630, 25, Color.WHITE, Paint.Align.RIGHT);
        g.drawText(Assets.typeface, "Aciertos", 175, 630, 25, Color.WHITE, Paint.Align.LEFT);
        g.drawText(Assets.typeface, "/", 165, 670, 40, Color.WHITE, Paint.Align.CENTER);
        g.drawText(Assets.typeface, String.valueOf(round.score), 155, 670, 40, Color.WHITE, Paint.Align.RIGHT);
        g.drawText(Assets.typeface, String.valueOf(round.answered), 175, 670, 40, Color.WHITE, Paint.Align.LEFT);
        // Only indexed when a category is chosen; with chosenCategory 0 the index would be -1.
        if(round.chosenCategory != 0) g.drawLine(340,580,120,200,Settings.tileColors[round.chosenCategory-1]);
    }
    private void drawOk() {
        // Ok and NoOk share the question screen; drawBoard tells them apart through
        // round.answering and round.failed.
        drawRunning();
    }

    private void drawNoOk() {
        drawRunning();
    }

    private void drawRunning() {
        drawFullBoard();
        drawBoard(round);
    }

    private void drawPaused() {
        Graphics g = game.getGraphics();
        drawPausedBoard();
        g.drawText(Assets.typeface, "Pausa", g.getWidth()/2, 210, 50, Color.WHITE, Paint.Align.CENTER);
        text = "La pregunta actual no aumentará tus puntos aunque aciertes para evitar trampas";
        g.drawTextStyled(Assets.typeface, text, 15, 285, g.getWidth()-30, 10, 30, Color.WHITE , Paint.Align.LEFT);
        // Set on every paused frame as well as in handlePaused, so the question is invalid as soon
        // as the pause screen has been drawn once.
        round.invalidated = true;
    }

    private void drawGameOver() {
        Graphics g = game.getGraphics();
        drawPausedBoard();
        g.drawText(Assets.typeface, "¡FIN DE LA PARTIDA!", g.getWidth()/2, 210, 50, Color.WHITE, Paint.Align.CENTER);
        // The timeout line appears only when the round timer reads exactly 0; both lines use the
        // shrinking textSize.
        if(round.timer.value == 0)
            g.drawText(Assets.typeface, "¡Se agotó el tiempo!", g.getWidth()/2, 300, textSize, Color.WHITE, Paint.Align.CENTER);
        if(round.newRecord)
            g.drawText(Assets.typeface, "¡Tu mejor puntuación!", g.getWidth()/2, 360, textSize, Color.WHITE, Paint.Align.CENTER);
    }

    private void drawBoard(QuizRound round) {
        Graphics g = game.getGraphics();
        Question q = round.question;
        g.drawTextStyled(Assets.typeface, "¿" + q.questionText +"?", 15, 45, g.getWidth()-30, 5, 40, Color.WHITE , Paint.Align.LEFT);
        g.drawText(Assets.typeface, q.answers[0], g.getWidth()/2, g.getHeight()/2-110+10, 35, Color.WHITE, Paint.Align.CENTER);
        g.drawText(Assets.typeface, q.answers[1], g.getWidth()/2, g.getHeight()/2+10, 35, Color.WHITE, Paint.Align.CENTER);
        g.drawText(Assets.typeface, q.answers[2], g.getWidth()/2, g.getHeight()/2+110+10, 35, Color.WHITE, Paint.Align.CENTER);
        // The highlight is drawn 10 pixels above the stored row top. Before a result it is the
        // hover background; afterwards it is Ok on the chosen row, or Ko on the chosen row plus Ok
        // on markerY.
        if(selectedIndex != -1 && !round.answering && !round.failed) g.drawPixmap(Assets.gameBackgroundOn, 0 , selectedIndex -10);
        if(selectedIndex != -1 && (round.answering || round.failed)) {
            if(round.answering) g.drawPixmap(Assets.gameBackgroundOk, 0 , selectedIndex -10);
            else
            if(round.failed) {
                g.drawPixmap(Assets.gameBackgroundKo, 0 , selectedIndex -10);
                g.drawPixmap(Assets.gameBackgroundOk, 0 , markerY -10);
            }
        }
        if(game.getGoogleApi().c()) g.drawText(Assets.typeface, playerName, 165, 600, 30, Color.WHITE, Paint.Align.CENTER);
        else
            g.drawText(Assets.typeface, "Invitado", 165, 600, 30, Color.RED, Paint.Align.CENTER);
        g.drawText(Assets.typeface, "/", 165, 630, 25, Color.WHITE, Paint.Align.CENTER);
        g.drawText(Assets.typeface, "Puntos ", 155, 630, 25, Color.WHITE, Paint.Align.RIGHT);
        g.drawText(Assets.typeface, "Aciertos", 175, 630, 25, Color.WHITE, Paint.Align.LEFT);
        g.drawText(Assets.typeface, "/", 165, 670, 40, Color.WHITE, Paint.Align.CENTER);
        g.drawText(Assets.typeface, String.valueOf(round.score), 155, 670, 40, Color.WHITE, Paint.Align.RIGHT);
        g.drawText(Assets.typeface, String.valueOf(round.answered), 175, 670, 40, Color.WHITE, Paint.Align.LEFT);
        // Uses the question's own category, 1-based like chosenCategory, so category 1 takes
        // tileColors[0].
        g.drawLine(340,580,120,200,Settings.tileColors[q.category-1]);

        // The colour steps down as time runs out: above 5 white, above 4 yellow, above 3 orange,
        // otherwise red.
        int color = round.timer.value > 5? Color.WHITE:(round.timer.value > 4? Color.YELLOW: (round.timer.value > 3? Color.rgb(255,100,0): Color.RED));
        // time bar scaled to a 12 second maximum
        g.drawLine(20, 680, round.timer.value*290/12, g.getHeight()-680-20, color);
        g.drawText(Assets.typeface, String.valueOf(round.timer.value), 165, 758, 80, Color.GRAY, Paint.Align.CENTER);

        // An invalidated question shows only its notice; answeredWrong produces no popup text.
        if(popupSize > 0) {
            if(!round.invalidated) {
                if(answeredCorrectly) {
                    // A floor of 40 keeps the points popup readable while the gauge runs down; the
                    // invalidated notice has no floor.
                    if(popupSize < 40) popupSize = 40;
                    // The black copy, one size larger, is drawn under the white one at the last
                    // release point, giving the number an outline; a green copy also appears
                    // beside the score.
                    g.drawText(Assets.typeface, "+" + round.timer.value,lastTouch.x , lastTouch.y, popupSize + 1, Color.BLACK, Paint.Align.CENTER);
                    g.drawText(Assets.typeface, "+" + round.timer.value,lastTouch.x , lastTouch.y, popupSize, Color.WHITE, Paint.Align.CENTER);
                    g.drawText(Assets.typeface, "+" + round.timer.value, 260 ,g.getHeight()-87 , popupSize, Color.GREEN, Paint.Align.CENTER);
                } else if(answeredWrong) {
                }
            } else g.drawText(Assets.typeface, "¡Pregunta invalidada!", g.getWidth()/2, 400, popupSize, Color.WHITE, Paint.Align.CENTER);
        }
    }
    public void  drawTilesTop() {
        Graphics g = game.getGraphics();
        for(int i = 0; i < 10; i++) {
            for(int j = 0; j < 10; j++) {
                // Only rows 0, 1, 7, 8 and 9 are painted, the top 160 pixels and y 560 to 800,
                // leaving the middle to the board panel.
                if(j==0 || j==1 || j==7 || j==8 || j==9 ) {
                    // tileColors is indexed 0..5 here, so it needs at least six entries.
                    if(tiles[i][j]==0) tiles[i][j] = Settings.tileColors[random.nextInt(6)];
                    g.drawLine(i * 48, j * 80, 48, 80, tiles[i][j]);
                }
            }
        }
        g.drawLine(0, 120, g.getWidth(), g.getHeight()-240, Settings.boardColor);
        g.drawLine(10, 550, g.getWidth()-20, 120, Color.WHITE);
        g.drawTextStyled(Assets.typeface, "Pulsa la pantalla para continuar", g.getWidth()/2, 600, (g.getWidth()/2), 2, 40, Color.GRAY , Paint.Align.CENTER);
    }
    public void  drawFullBoard() {
        Graphics g = game.getGraphics();
        for(int i = 0; i < 10; i++) {
            for(int j = 0; j < 10; j++) {
                if(tiles[i][j]==0) tiles[i][j] = Settings.tileColors[random.nextInt(6)];
                g.drawLine(i * 48, j * 80, 48, 80, tiles[i][j]);
                // When shuffleTimer reads 0, one random tile anywhere in the grid gets a random
                // colour and the timer is reset, so tiles change one at a time.
                if(shuffleTimer.value == 0) {
                    tiles[random.nextInt(10)][random.nextInt(10)] = Settings.tileColors[random.nextInt(6)];
                    shuffleTimer.reset();
                }
            }
        }
        // Panels for the question, the three answer rows, the player box and the category box; the
        // rows match the touch bands used in handleRunning.
        g.drawLine(10, 10, g.getWidth()-20, 220, Settings.boardColor);
        g.drawLine(10, 240,g.getWidth()-20, 100, Settings.boardColor);
        g.drawLine(10, 350,g.getWidth()-20, 100, Settings.boardColor);
        g.drawLine(10, 460,g.getWidth()-20, 100, Settings.boardColor);
        g.drawLine(10, 570, 310, 220, Settings.boardColor);
        g.drawLine(330,570, 140, 220, Settings.boardColor);
        g.drawLine(20, 680, 290, 100, Color.BLACK);
    }
    public void  drawPausedBoard() {
        Graphics g = game.getGraphics();
        for(int i = 0; i < 10; i++) {
            for(int j = 0; j < 10; j++) {
                // Only the top two rows are painted, but the shuffle check still runs, so hidden
                // tiles keep changing colour.
                if(j==0 || j==1) {
                    if(tiles[i][j]==0) tiles[i][j] = Settings.tileColors[random.nextInt(6)];
                    g.drawLine(i * 48, j * 80, 48, 80, tiles[i][j]);
                }
                if(shuffleTimer.value == 0) {
                    tiles[random.nextInt(10)][random.nextInt(10)] = Settings.tileColors[random.nextInt(6)];
                    shuffleTimer.reset();
                }
            }
        }
        g.drawLine(0, 120, g.getWidth(), 440, Settings.boardColor);
        g.drawLine(10, 430, g.getWidth()-20, 120, Color.WHITE);
        g.drawTextStyled(Assets.typeface, "Pulsa la pantalla para continuar", g.getWidth() / 2, 480, (g.getWidth() / 2), 2, 40, Color.GRAY, Paint.Align.CENTER);
    }

    public void  drawSelectBoard() {
        Graphics g = game.getGraphics();
        for(int i = 0; i < 10; i++) {
            for(int j = 0; j < 10; j++) {
                if(j==0 || j==1) {
                    if(tiles[i][j]==0) tiles[i][j] = Settings.tileColors[random.nextInt(6)];
                    g.drawLine(i * 48, j * 80, 48, 80, tiles[i][j]);
                }
                if(shuffleTimer.value == 0) {
                    tiles[random.nextInt(10)][random.nextInt(10)] = Settings.tileColors[random.nextInt(6)];
                    shuffleTimer.reset();
                }
            }
        }
        g.drawLine(0, 120, g.getWidth(), 440, Settings.boardColor);
        g.drawLine(10, 430, g.getWidth()-20, 120, Color.WHITE);
        // The hint changes once a category is chosen, matching the continue button in
        // handleSelect, which accepts only a nonzero chosenCategory.
        if(round.chosenCategory != 0)
            g.drawTextStyled(Assets.typeface, "Pulsa aquí para continuar", g.getWidth()/2, 480, (g.getWidth()/2)-20, 2, 40, Color.GRAY , Paint.Align.CENTER);
        else
            g.drawTextStyled(Assets.typeface, "Pulsa una categoría para continuar", g.getWidth()/2, 480, (g.getWidth()/2)+50, 2, 40, Color.GRAY , Paint.Align.CENTER);
        g.drawLine(10,570, 310, 220, Settings.boardColor);
        g.drawLine(330,570, 140, 220, Settings.boardColor);
        g.drawLine(20, 680, 290, 100, Color.BLACK);
    }

    @Override
    public void resume() {
        // Restarting the clock pairs with pause, which banks the seconds played into bonusTime, so
        // the time spent away is not counted.
        round.startTime = System.currentTimeMillis();
    }
    @Override
    public void pause() {
        // Only a running question goes to the pause screen, which handlePaused leaves for Running;
        // every other state stays as it was. Ads are re-shown only if the question was running.
        if(state == State.Running) {
            adController.showAds(Settings.adsEnabled);
            state = State.Paused;
        }
        // add the seconds played since the round started or last resumed
        if(!round.gameOver)
        round.bonusTime += ((System.currentTimeMillis() - round.startTime) / 1000);
    }

    @Override
    public void dispose() {

    }
}
