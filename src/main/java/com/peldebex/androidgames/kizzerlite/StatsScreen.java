/*
 * Shows the player's statistics on five pages that the two bottom buttons step through, leaving
 * for the main menu when stepping back from page 1 or forward from page 5. The constructor starts
 * the stats load into StatsManager, and present then reads StatsManager.stats on every frame.
 * update turns touches into the pressed highlight and page changes. present draws the tile bands,
 * the board, the page content and the buttons. barLevels carries the growing accuracy bars from
 * frame to frame and is cleared on every page change so the animation starts again.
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

import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

public class StatsScreen extends Screen {
	/**
	 * Which button to highlight: -1 for none, 0 for the back button, 410 for the forward button.
	 * These values match the x cases in present's highlight switch.
	 */
	private int pressedX = -1;
	/**
	 * Current page, 1 to 5. update keeps it in that range by leaving for the main menu at either
	 * end instead of going past it.
	 */
	private int page = 1;
	private String category = "";
    public String title = "";
    /**
     * Animated fill for each category bar, indexed 1 to 6 like the category arrays. Index 0 is not
     * used.
     */
    private float[] barLevels = new float[7];
    private float percent;
	DecimalFormat percentFormat = new DecimalFormat("000.00");
	
	private AdController adController;
	
	// colores de las celdas del tablero
	public int[][] tiles = new int[10][10];

	public Random random;
	
	public Gauge shuffleTimer;

	public StatsScreen(Game game, AdController adController) {
		super(game);		
		
		random = new Random();
		
		this.adController = adController;
		// Ad visibility follows the current setting each time this screen is built.
		this.adController.showAds(Settings.adsEnabled);
		
		if (Settings.debugMode){
			Log.d("StatsScreen", "Cargando StatsScreen con ads " + Settings.adsEnabled);
		}
		
		// Whole values print without decimals and fractions keep at most two digits, so 75 gives
		// "75" and 66.666 gives "66.67".
		percentFormat.setMaximumIntegerDigits(3);
		percentFormat.setMinimumIntegerDigits(0);
		percentFormat.setMaximumFractionDigits(2);
		percentFormat.setMinimumFractionDigits(0);
		
		// configuración del tablero
		shuffleTimer = new Gauge(5,1);
		
		// cargo las estadisticas
		StatsManager.readPending = true;
		// The read source comes from c(): readStats when it returns true, otherwise
		// readStatsFromFile. Both get the same API and file handles.
		if (game.getGoogleApi().c())
			StatsManager.readStats(game.getGoogleApi(), game.getFileIO());
		else
			StatsManager.readStatsFromFile(game.getGoogleApi(), game.getFileIO());
	}

	/**
	 * Handles each touch region of the frame in order. A touch inside a button marks it pressed,
	 * and only a release (type 1) inside it changes the page or the screen.
	 */
	@Override
	public void update(float deltaTime) {
		// Obtengo los touches en esta instantánea del juego
		List<Layout.Region> touchEvents = game.getLayout().getRegions();
		game.getLayout().getGlyphs();
		
		int len = touchEvents.size();
		
		for (int i = 0; i < len; i++) {
			Layout.Region event = touchEvents.get(i);
			if ((isTouched(event, 0, 610, 70, 70))) pressedX = 0;
			// The forward hit box starts at x 420, while the highlight value is 410 so that it
			// matches the case present draws.
			if ((isTouched(event, 420, 610, 70, 70))) pressedX = 410;

			// Type 1 is the release. It clears the highlight, and only the release
			// changes the page.
			if ((event.type == 1)) {
				pressedX = -1;
				
				if (isTouched(event, 0, 610, 70, 70)) {
					if (Settings.soundEnabled) Assets.clickSound.play(1.0F);
					if (this.page == 1) game.setScreen(new MainMenuScreen(game, adController));
					else {
						// Clearing bars 1 to 6 makes the accuracy bars grow from empty again on
						// whichever page comes next.
						barLevels[1]=0; barLevels[2]=0; barLevels[3]=0; barLevels[4]=0; barLevels[5]=0; barLevels[6]=0;
						this.page--;
					}
					// Returning skips any remaining events and the shuffleTimer update for this frame,
					// because the screen or page has just changed.
					return;
				}

				if (isTouched(event, 420, 610, 70, 70)) {
					if (Settings.soundEnabled) Assets.clickSound.play(1.0F);
					// Page 5 is the last, so going forward from it leaves for the main menu,
					// mirroring going back from page 1.
					if (this.page == 5) game.setScreen(new MainMenuScreen(game, adController));
					else {
						barLevels[1]=0; barLevels[2]=0; barLevels[3]=0; barLevels[4]=0; barLevels[5]=0; barLevels[6]=0;
						this.page++;
					}
					return;
				}
			}
		}
		
		// Actualizo los tiles
		shuffleTimer.update(deltaTime);
	}

	/**
	 * Both comparisons are strict, so x=0 with width 70 accepts only 1 to 68.
	 */
	private boolean isTouched(Layout.Region event, int x, int y, int width, int height) {
		// For the bottom buttons, y 610 with height 70 accepts only 611 to 678.
		return event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1;
	}

	/**
	 * Draws the tiles first so the text and buttons sit on top of them. The page content comes
	 * next, and the buttons and any highlight come last.
	 */
	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		
		drawTiles();
		
		int x = g.getWidth() / 2;
		
		switch (page) {
		case 1:
			g.drawText(Assets.typeface, "Generales 1/2", x, 210, 50, Color.WHITE, Paint.Align.CENTER);
	
			g.drawText(Assets.typeface, "Partidas jugadas", x, 270, 30, Color.WHITE,
					Paint.Align.CENTER);
			g.drawPixmapScaled(Assets.smallIcons, 22, 302, 0, 0, 65, 45);
			// Indexes 0 to 3 each get an icon and a count in a two-by-two grid. The columns are at
			// x 96 and 336 and the rows at y 340 and 390, and pages 2 and 5 reuse these positions.
			g.drawText(Assets.typeface, String.valueOf(StatsManager.stats.gamesPlayed[0]), 96, 340, 40,
					Color.WHITE, Paint.Align.LEFT);
	
			g.drawPixmapScaled(Assets.smallIcons, 262, 302, 0, 45, 65, 45);
			g.drawText(Assets.typeface, String.valueOf(StatsManager.stats.gamesPlayed[1]), 336, 340, 40,
					Color.WHITE, Paint.Align.LEFT);
			g.drawPixmapScaled(Assets.smallIcons, 22, 352, 0, 90, 65, 45);
			g.drawText(Assets.typeface, String.valueOf(StatsManager.stats.gamesPlayed[2]), 96, 390, 40,
					Color.WHITE, Paint.Align.LEFT);
			g.drawPixmapScaled(Assets.smallIcons, 262, 352, 65, 90, 65, 45);
			g.drawText(Assets.typeface, String.valueOf(StatsManager.stats.gamesPlayed[3]), 336, 390, 40,
					Color.WHITE, Paint.Align.LEFT);
	
			g.drawText(Assets.typeface, "Preguntas respondidas", x, 470, 30, Color.WHITE,
					Paint.Align.CENTER);
			// Labels and values are centred at one quarter and three quarters of the screen width.
			g.drawText(Assets.typeface, "Aciertos", g.getWidth() / 4, 540, 40,
					Color.WHITE, Paint.Align.CENTER);
			g.drawText(Assets.typeface, "Fallos", g.getWidth() / 4 * 3, 540, 40, Color.WHITE,
					Paint.Align.CENTER);
			g.drawText(Assets.typeface, String.valueOf(StatsManager.stats.correctAnswers), g.getWidth() / 4, 590,
					40, Color.WHITE, Paint.Align.CENTER);
			g.drawText(Assets.typeface, String.valueOf(StatsManager.stats.wrongAnswers), g.getWidth() / 4 * 3,
					590, 40, Color.WHITE, Paint.Align.CENTER);
			break;
	
		case 2:
			g.drawText(Assets.typeface, "Generales 2/2", x, 210, 50, Color.WHITE, Paint.Align.CENTER);
	
			g.drawText(Assets.typeface, "Mejor puntuación", x, 270, 30, Color.WHITE,
					Paint.Align.CENTER);
			g.drawPixmapScaled(Assets.smallIcons, 22, 302, 0, 0, 65, 45);
			g.drawText(Assets.typeface, String.valueOf(StatsManager.stats.bestScores[0]), 96, 340, 40,
					Color.WHITE, Paint.Align.LEFT);
	
			g.drawPixmapScaled(Assets.smallIcons, 262, 302, 0, 45, 65, 45);
			g.drawText(Assets.typeface, String.valueOf(StatsManager.stats.bestScores[1]), 336, 340, 40,
					Color.WHITE, Paint.Align.LEFT);
			g.drawPixmapScaled(Assets.smallIcons, 262, 352, 65, 90, 65, 45);
			g.drawText(Assets.typeface, String.valueOf(StatsManager.stats.bestScores[3]), 336, 390, 40,
					Color.WHITE, Paint.Align.LEFT);
	
			g.drawText(Assets.typeface, "Puntos totales", x, 470, 30, Color.WHITE,
					Paint.Align.CENTER);
			g.drawPixmapScaled(Assets.smallIcons, 22, 502, 0, 0, 65, 45);
			g.drawText(Assets.typeface, String.valueOf(StatsManager.stats.totalPoints[0]), 96, 540, 40,
					Color.WHITE, Paint.Align.LEFT);
	
			g.drawPixmapScaled(Assets.smallIcons, 262, 502, 0, 45, 65, 45);
			g.drawText(Assets.typeface, String.valueOf(StatsManager.stats.totalPoints[1]), 336, 540, 40,
					Color.WHITE, Paint.Align.LEFT);
			g.drawPixmapScaled(Assets.smallIcons, 262, 552, 65, 90, 65, 45);
			g.drawText(Assets.typeface, String.valueOf(StatsManager.stats.totalPoints[3]), 336, 590, 40,
					Color.WHITE, Paint.Align.LEFT);
			break;

		case 3:
			g.drawText(Assets.typeface, "Acierto 1/2", g.getWidth() / 2, 210, 50, Color.WHITE,
					Paint.Align.CENTER);
			
			// Rows are 130 apart, so i = 1, 2, 3 puts the titles at y 270, 400 and 530. The counts
			// and percentage sit 30 below each title and the bar 40 below.
			for (int i=1; i<4; i++) {
				switch (i) {
					case 1: category = "Ciencias naturales y formales"; break;
					case 2: category = "Ciencias humanas y sociales"; break;
					case 3: category = "Artes"; break;
				}
							
				g.drawText(Assets.typeface, category, g.getWidth() / 2, 140+130 * i, 35, Color.WHITE,
						Paint.Align.CENTER);
								
				g.drawText(Assets.typeface, "Aciertos " + String.valueOf(StatsManager.stats.categoryCorrect[i]) 
					+ " / Fallos " + String.valueOf(StatsManager.stats.categoryWrong[i]), 470, 170+130 * i, 20, Color.WHITE,
						Paint.Align.RIGHT);

				// The guard keeps a category with no answers at 0% instead of dividing zero by
				// zero. For example, 3 correct and 1 wrong gives 3 / 4 * 100 = 75.
				if ( (StatsManager.stats.categoryCorrect[i] + StatsManager.stats.categoryWrong[i]) > 0) {
					percent = Float.valueOf( StatsManager.stats.categoryCorrect[i] ) / Float.valueOf(StatsManager.stats.categoryCorrect[i] + StatsManager.stats.categoryWrong[i] ) * 100; }
				else percent = 0;
				
				g.drawText(Assets.typeface, percentFormat.format(percent) + "% de acierto", 10, 170+130 * i, 20, Color.WHITE, Paint.Align.LEFT);
				
				// Each frame the bar closes 20% of the gap to the percentage and never shrinks.
				// For 50% it goes 10, 18, 25.6 and so on, approaching 50.
				if (percent > barLevels[i]) barLevels[i] = barLevels[i] + 0.2F*(percent-barLevels[i]);
				// The third argument is 460 * level / 100, so a full bar gives 460 and 50% gives
				// 230. The colour is tileColors[i - 1], which ties category 1 to the first tile
				// colour.
				g.drawLine(10, 180+130 * i, Math.round(460*barLevels[i]/100), 25, Settings.tileColors[i-1]);
			}
			break;
			
		case 4:
			g.drawText(Assets.typeface, "Acierto 2/2", g.getWidth() / 2, 210, 50, Color.WHITE,
					Paint.Align.CENTER);
			
			for (int i=4; i<7; i++) {
				switch (i) {
					case 4: category = "Sociedad"; break;
					case 5: category = "Tecnología"; break;
					case 6: category = "Geografía"; break;
				}
							
				// Subtracting 390, three rows of 130, puts categories 4 to 6 at the same y
				// positions that categories 1 to 3 use on page 3. For example, i = 4 gives 140 +
				// 520 - 390 = 270.
				g.drawText(Assets.typeface, category, g.getWidth() / 2, 140 + 130 * i - 390, 35, Color.WHITE,
						Paint.Align.CENTER);
								
				g.drawText(Assets.typeface, "Aciertos " + String.valueOf(StatsManager.stats.categoryCorrect[i]) 
					+ " / Fallos " + String.valueOf(StatsManager.stats.categoryWrong[i]), 470, 170 + 130 * i - 390, 20, Color.WHITE,
						Paint.Align.RIGHT);

				if ( (StatsManager.stats.categoryCorrect[i] + StatsManager.stats.categoryWrong[i]) > 0) {
					percent = Float.valueOf( StatsManager.stats.categoryCorrect[i] ) / Float.valueOf(StatsManager.stats.categoryCorrect[i] + StatsManager.stats.categoryWrong[i] ) * 100; }
				else percent = 0;
				
				g.drawText(Assets.typeface, percentFormat.format(percent) + "% de acierto", 10, 170 + 130 * i - 390, 20, Color.WHITE, Paint.Align.LEFT);
				
				if (percent > barLevels[i]) barLevels[i] = barLevels[i] + 0.2F*(percent-barLevels[i]);
				g.drawLine(10, 180 + 130 * i - 390, Math.round(460*barLevels[i]/100), 25, Settings.tileColors[i-1]);
			}
			break;
			
		case 5:
			g.drawText(Assets.typeface, "Varios", x, 210, 50, Color.WHITE, Paint.Align.CENTER);
	
			g.drawText(Assets.typeface, "Tiempo jugado", x, 270, 30, Color.WHITE,
					Paint.Align.CENTER);
			g.drawPixmapScaled(Assets.smallIcons, 22, 302, 0, 0, 65, 45);
			// Each timePlayed value is shown as hours:minutes:seconds. For 3725 this gives 3725 /
			// 3600 = 1, (int)(3725 / 60.0) % 60 = 2 and 3725 % 60 = 5, shown as 1:02:05. The int
			// cast is applied before the division by 3600, so the hours are truncated.
			g.drawText(Assets.typeface, String.format("%d:%02d:%02d", (int) StatsManager.stats.timePlayed[0]/3600, (int)(StatsManager.stats.timePlayed[0]/60.0F)%60, (int)StatsManager.stats.timePlayed[0]%60), 96, 340, 40,
					Color.WHITE, Paint.Align.LEFT);
	
			g.drawPixmapScaled(Assets.smallIcons, 262, 302, 0, 45, 65, 45);
			g.drawText(Assets.typeface, String.format("%d:%02d:%02d", (int) StatsManager.stats.timePlayed[1]/3600, (int)(StatsManager.stats.timePlayed[1]/60.0F)%60, (int)StatsManager.stats.timePlayed[1]%60), 336, 340, 40,
					Color.WHITE, Paint.Align.LEFT);

			g.drawPixmapScaled(Assets.smallIcons, 22, 352, 0, 90, 65, 45);
			g.drawText(Assets.typeface, String.format("%d:%02d:%02d", (int) StatsManager.stats.timePlayed[2]/3600, (int)(StatsManager.stats.timePlayed[2]/60.0F)%60, (int)StatsManager.stats.timePlayed[2]%60), 96, 390, 40,
					Color.WHITE, Paint.Align.LEFT);

			g.drawPixmapScaled(Assets.smallIcons, 262, 352, 65, 90, 65, 45);
			g.drawText(Assets.typeface, String.format("%d:%02d:%02d", (int) StatsManager.stats.timePlayed[3]/3600, (int)(StatsManager.stats.timePlayed[3]/60.0F)%60, (int)StatsManager.stats.timePlayed[3]%60), 336, 390, 40,
					Color.WHITE, Paint.Align.LEFT);

			g.drawText(Assets.typeface, "Aplicación", x, 470, 30, Color.WHITE,
					Paint.Align.CENTER);
			
			g.drawText(Assets.typeface, "Versión", g.getWidth() / 4, 540, 40,
					Color.WHITE, Paint.Align.CENTER);
			g.drawText(Assets.typeface, "BD", g.getWidth() / 4 * 3, 540, 40, Color.WHITE,
					Paint.Align.CENTER);
			g.drawText(Assets.typeface, Settings.version, g.getWidth() / 4, 590,
					40, Color.WHITE, Paint.Align.CENTER);
			// The database version is read from game.getDatabase() on every frame rather than
			// stored.
			g.drawText(Assets.typeface, Integer.toString(game.getDatabase().getVersion()), g.getWidth() / 4 * 3,
					590, 40, Color.WHITE, Paint.Align.CENTER);
			
			break;
		}		
		
		// Both buttons are drawn on every frame. The buttonsOn overlay for the one named by
		// pressedX is then drawn on top of it.
		g.drawPixmapScaled(Assets.buttons, 0, 610, 70, 70, 70, 70);
		g.drawPixmapScaled(Assets.buttons, 410, 610, 0, 70, 70, 70);

		switch (pressedX) {
		case 0:
			g.drawPixmapScaled(Assets.buttonsOn, 0, 610, 70, 70, 70, 70);
			break;
		case 410:
			g.drawPixmapScaled(Assets.buttonsOn, 410, 610, 0, 70, 70, 70);
			break;
		}		
	}
	

	/**
	 * Only rows 0, 1, 8 and 9 are drawn, as 48 by 80 cells across the top and bottom. A cell still
	 * holding 0 gets a random colour from the first six tileColors the first time it is drawn.
	 */
	public void drawTiles() {
		Graphics g = game.getGraphics();
		
		for (int x = 0; x<10; x++) {
			for (int y = 0; y<10; y++) {
				if (y == 0 || y == 1 || y == 8 || y == 9) {
					if (tiles[x][y] == 0) tiles[x][y] = Settings.tileColors[random.nextInt(6)];
					g.drawLine(x * 48, y * 80, 48, 80, tiles[x][y]); }
				
				// The check runs inside the loop, so when the timer reads zero a random cell out
				// of all 100 is recoloured and the timer is reset at once. The chosen cell can be
				// in rows 2 to 7, which are not drawn.
				if (this.shuffleTimer.value == 0) {
				 tiles[random.nextInt(10)][random.nextInt(10)] = Settings.tileColors[random.nextInt(6)];
				 this.shuffleTimer.reset(); }
			}
		}
		
		// The board spans from y 120 to the height minus 120. It is drawn after the tiles, so it
		// covers any part of them inside that span.
		g.drawLine(0, 120, g.getWidth(), g.getHeight() - 240, Settings.boardColor);
		
		// indicador de página
		g.drawLine(158, 635, 25, 25, page == 1 ? Color.WHITE : Color.GRAY);
		g.drawLine(193, 635, 25, 25, page == 2 ? Color.WHITE : Color.GRAY);
		g.drawLine(228, 635, 25, 25, page == 3 ? Color.WHITE : Color.GRAY);
		g.drawLine(263, 635, 25, 25, page == 4 ? Color.WHITE : Color.GRAY);
		g.drawLine(298, 635, 25, 25, page == 5 ? Color.WHITE : Color.GRAY);
	}

	/**
	 * All three lifecycle hooks are empty, so pausing and resuming keep the page, the bars and the
	 * tiles as they were.
	 */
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
