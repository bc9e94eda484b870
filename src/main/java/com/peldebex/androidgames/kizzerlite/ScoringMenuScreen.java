/*
 * Shows the scoring menu, a back button plus leaderboard and achievements rows, over a background
 * grid of random tile colours. Each frame, update reads the platform's touch regions and marks the
 * pressed option in selectedOption. On release, it plays the click sound and either returns to
 * MainMenuScreen or opens the leaderboards or achievements, and present draws the highlight for
 * whichever option is held. drawBoard fills the 10 by 10 grid lazily and recolours a cell when
 * shuffleTimer reads zero, while update advances that timer by the frame time.
 */
package com.peldebex.androidgames.kizzerlite;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.peldebex.androidgames.platform.Game;
import com.peldebex.androidgames.platform.Graphics;
import com.peldebex.androidgames.platform.Layout;
import com.peldebex.androidgames.platform.Screen;
import com.peldebex.androidgames.platform.android.AdController;

import java.util.List;
import java.util.Random;

public class ScoringMenuScreen extends Screen {
    /**
     * A value of -1 means nothing is highlighted; present draws a highlight only for 0, 2 and 3.
     */
    public int selectedOption = -1;
    /**
     * Indexed [column][row] and holds colours from Settings.tileColors, where 0 marks a cell that
     * is not filled yet.
     */
    public int[][] grid = new int[10][10];

    public Random random;

    private AdController adController;

    public Gauge shuffleTimer;

    public ScoringMenuScreen(Game game, AdController adController) {
        super(game);
        random = new Random();
        this.adController = adController;
        // Ad visibility follows Settings.adsEnabled as soon as the screen is created.
        adController.showAds(Settings.adsEnabled);
        if (Settings.debugMode) Log.d("ScoringMenuScreen","Cargando ScoringMenuScreen con ads " + Settings.adsEnabled);
        shuffleTimer = new Gauge(5, 1);

        //Si autentificado, informamos de nuevos logros
        if (game.getGoogleApi().c())
            StatsManager.checkAchievements(game.getGoogleApi(), game.getResources());
    }

    @Override
    public void update(float deltaTime) {
        Graphics g = game.getGraphics();
        List<Layout.Region> regions = game.getLayout().getRegions();
        game.getLayout().getGlyphs();

        int len = regions.size();
        for (int i = 0; i < len; i++) {
            Layout.Region region = regions.get(i);
            // x 0 and 2 only set the highlight. x 1 clears it and runs the action. Presses and
            // releases test the same rows, 80 tall.
            if (region.type == 0 || region.type == 2) {
                //Regiones para cambiar entre normal y pulsado
                if (isTouched(region, 0, 610, 70, 70)) {
                    selectedOption = 0;
                }
                if (isTouched(region, 0, 320, g.getWidth(), 80)) {
                    selectedOption = 2;
                }
                if (isTouched(region, 0, 400, g.getWidth(), 80)) {
                    selectedOption = 3;
                }
            }
            if (region.type == 1){
                //Al soltar, se ejecuta la accion del boton pulsado
                selectedOption = -1;
                if (isTouched(region, 0, 610, 70, 70)) {
                    if (Settings.soundEnabled) Assets.clickSound.play(1.0f);
                    game.setScreen(new MainMenuScreen(game, adController));
                    // Returning right after the screen switch stops any later region in this frame
                    // from being handled here.
                    return;
                }
                if (isTouched(region, 0, 320, g.getWidth(), 80)) {
                    if (Settings.soundEnabled) Assets.clickSound.play(1.0f);
                    game.showLeaderboards();
                    return;
                }
                if (isTouched(region, 0, 400, g.getWidth(), 80)) {
                    if (Settings.soundEnabled) Assets.clickSound.play(1.0f);
                    game.showAchievements();
                    return;
                }
            }
        }


        if (Settings.debugMode) g.drawLine(0,0,48,80,Color.BLACK);
        // drawBoard reshuffles only when this timer's value is 0, and this is the only place the
        // timer is advanced.
        shuffleTimer.update(deltaTime);
    }

    /**
     * All bounds are strict. For example, isTouched(region, 0, 610, 70, 70) holds only for x 1..68
     * and y 611..678, so edge pixels never match.
     */
    private boolean isTouched(Layout.Region region, int x, int y, int width, int height){
        return region.x > x && region.x < (x + width - 1) && region.y > y && region.y < (y + height - 1);
    }

    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();

        // The board is drawn first so that the texts and icons below appear on top of it.
        drawBoard();

        g.drawText(Assets.typeface, "Puntuación", 48, 210, 50, Color.WHITE, Paint.Align.LEFT);
        g.drawPixmapScaled(Assets.smallIcons, 22, 337, 65, 0, 65, 45);
        g.drawText(Assets.typeface, "Récords", 96, 375, 40,Color.WHITE, Paint.Align.LEFT);
        g.drawPixmapScaled(Assets.smallIcons, 22, 417, 65, 45, 65, 45);
        g.drawText(Assets.typeface, "Logros", 96, 455, 40,Color.WHITE, Paint.Align.LEFT);

        // The normal button is always drawn, and for option 0 the pressed image is drawn over it
        // at the same 70 by 70 spot.
        g.drawPixmapScaled(Assets.buttons, 0,  610, 70, 70, 70, 70);
        switch(selectedOption) {
            case 0:
                g.drawPixmapScaled(Assets.buttonsOn, 0,  610, 70, 70, 70, 70);
                break;
            case 2:
                g.drawPixmap(Assets.optionOn, 0,  320);
                break;
            case 3:
                g.drawPixmap(Assets.optionOn, 0,  400);
                break;
        }

    }

    public void drawBoard() {
        Graphics g = game.getGraphics();
        //Recorremos el tablero rellenando con colores aleatorios y mostrandolos
        for (int areaX = 0; areaX < 10; areaX++) {
            for (int areaY = 0; areaY < 10; areaY++) {
                // Zero cells are filled on their first draw, so the whole grid holds colours after
                // the first frame.
                if (grid[areaX][areaY] == 0) {
                    grid[areaX][areaY] = Settings.tileColors[random.nextInt(6)];
                }
                // This check runs inside the cell loop, so once the value is 0, one random cell is
                // recoloured at that point in the pass and the timer is reset.
                if (shuffleTimer.value == 0) {
                    grid[random.nextInt(10)][random.nextInt(10)] = Settings.tileColors[random.nextInt(6)];
                    shuffleTimer.reset();
                }
                // Each cell is placed at column * 48, row * 80 with size 48 by 80, so the last
                // cell starts at 432, 720.
                g.drawLine(areaX * 48, areaY * 80, 48, 80, grid[areaX][areaY]);
            }
        }

        //Rectangulo de fondo de puntuaciones
        g.drawLine(0, 120, 360, 560, Settings.boardColor);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }
}
