/*
 * Runs a two-player quiz duel on one device, on top of a LocalDuelWorld that holds the questions,
 * scores, turn and timer. Each frame update() picks a handler by GameState; the handler reads
 * touch regions, drives the world, and moves the state. The states run Ready, then Running with Ok
 * or NoOk after each answer, then TurnEnd, RoundEnd and GameOver, which saves stats and opens
 * PlayMenuScreen. present() draws the screen for the same state over a shared grid of tile
 * colours. The textSize field is shared between the pause handlers and their draw methods, and it
 * gates taps as well as sizing text.
 */
package com.peldebex.androidgames.kizzerlite;

import android.graphics.Color;
import android.graphics.Paint.Align;
import android.util.Log;

import com.peldebex.androidgames.platform.Game;
import com.peldebex.androidgames.platform.Graphics;
import com.peldebex.androidgames.platform.Layout;
import com.peldebex.androidgames.platform.Screen;
import com.peldebex.androidgames.platform.android.AdController;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

public class LocalDuelGameScreen extends Screen 
{
	enum GameState 
	{ 
		Ready, Running, Ok, NoOk, TurnEnd, RoundEnd, GameOver
	}

	/**
	 * Background tile colours, indexed [column][row]; each cell covers a 48 by 80 block at (i*48,
	 * j*80). A value of 0 means not chosen yet, and the grid draw methods fill such cells lazily
	 * from Settings.tileColors.
	 */
	public int[][] tiles = new int [10][10];
	
	public Random random = new Random();
	public Gauge buttonFlash;
	public Gauge feedbackFlash;
	public Gauge shuffleTimer;
	
	GameState state = GameState.Ready;

	/**
	 * Top y of the highlighted answer panel (240, 350 or 460), or -1 for none; drawBoard draws the
	 * panel image 10 pixels above it.
	 */
	public int highlightY = -1;
	/**
	 * Top y of the correct answer's panel, set only when a wrong answer is detected, so NoOk can
	 * mark the right answer in green.
	 */
	public int answerY = -1;
	/**
	 * Font size of the "+1" that rises after a correct answer. Running, Ok and NoOk recompute it
	 * as feedbackFlash.value*5 every frame.
	 */
	public int flashSize = 75;
	/**
	 * Besides gating the tap to continue, this value is passed as the text size for the scores and
	 * banners on the turn, round and game-over screens. Those texts are drawn at whatever size
	 * decayValue leaves it.
	 */
	public int textSize = 510;
	public int minTextSize = 45;
	
	/**
	 * The last type-1 region seen while Running, used as the position of the "+1"; a tap outside
	 * the answer panels also updates it.
	 */
	public Layout.Region lastTouch;
	
	private String message = (""); 
	private boolean showFlash = false;
	
	private AdController adController;
	DecimalFormat decimalFormat = new DecimalFormat("000.00");
	
	int pendingCount = 0;
	int finishedCount = 0;
	
	LocalDuelWorld duel;

	public LocalDuelGameScreen(Game game, AdController adController) 
	{
		super(game);
		this.adController = adController;
		adController.showAds(Settings.adsEnabled);
		
		if (Settings.debugMode){ Log.d("LocalDuelGameScreen", "Cargando LocalDuelGameScreen con ads " + Settings.adsEnabled); } 

		decimalFormat.setMaximumIntegerDigits(3);
		decimalFormat.setMinimumIntegerDigits(0);
		decimalFormat.setMaximumFractionDigits(2);
		decimalFormat.setMinimumFractionDigits(0);
		
		duel = new LocalDuelWorld(game.getDatabase()); 
		
		buttonFlash = new Gauge(15, 1);
		feedbackFlash = new Gauge(15, 1);
		shuffleTimer = new Gauge(5, 1);
	}
	
	
	@Override
	public void update(float deltaTime) 
	{
		List<Layout.Region> regions = game.getLayout().getRegions();
		game.getLayout().getGlyphs();

		// These are plain ifs, not else-ifs, so a handler that changes the state lets the next
		// handler run in the same frame. That is why each handler clears the regions after acting:
		// the next handler then sees no taps.
		if(state == GameState.Ready)
			onReady(regions);
		
		if(state == GameState.Running)
			onRunning(regions, deltaTime);
		
		if(state == GameState.Ok)
			onOk(regions, deltaTime);
		
		if(state == GameState.NoOk)
			onNoOk(regions, deltaTime);

		if(state == GameState.TurnEnd)
			onTurnEnd(regions, deltaTime);
		
		if(state == GameState.RoundEnd)
			onRoundEnd(regions, deltaTime);
		
		if(state == GameState.GameOver)
			onGameOver(regions, deltaTime);

		// Labels flash
		buttonFlash.update(deltaTime);
		feedbackFlash.update(deltaTime);
		shuffleTimer.update(deltaTime);
	}

	/**
	 * The first type-1 region starts play. Any other region type is ignored here.
	 */
	private void onReady(List<Layout.Region> regions) 
	{
		for(int i = 0, len = regions.size(); i < len; i++) 
		{
			Layout.Region region = regions.get(i);

			if (region.type == 1)
			{
				if (Settings.soundEnabled)
					Assets.clickSound.play(1);

				regions.clear();

				state = GameState.Running;
				adController.showAds(false);
				
				break;
			}
		}

	}

	/**
	 * Holds the Ok state until buttonFlash, which onRunning reset when the answer came in, drops
	 * to 8 or below. It then moves on to the next category and question, and clears the +1 flash
	 * before returning to Running.
	 */
	private void onOk(List<Layout.Region> regions, float deltaTime) 
	{
		if (buttonFlash.value <= 8)
		{
			highlightY = -1;
			flashSize = 75;
			
			duel.nextCategory();
			duel.nextQuestion();

			state = GameState.Running;
			showFlash = false;
		}
		
		flashSize=feedbackFlash.value*5;
	}

	/**
	 * Same timing as onOk, but showFlash is already false here, so no "+1" is drawn.
	 */
	private void onNoOk(List<Layout.Region> regions, float deltaTime) 
	{
		if (buttonFlash.value <= 8)
		{
			highlightY = -1;
			flashSize = 75;

			duel.nextCategory();
			duel.nextQuestion();

			state = GameState.Running;
		}
		
		flashSize=feedbackFlash.value*5;
	}

	/**
	 * A pause between turns. After player 1 it passes the device to player 2 (switchTurn, rotated
	 * ads area, ads hidden). After player 2 it goes to the round summary with ads shown again.
	 */
	private void onTurnEnd(List<Layout.Region> regions, float deltaTime) 
	{
		// Taps are ignored until decayValue has brought textSize down to minTextSize or
		// below. Each accepted tap sets it back to 500 for the next pause screen.
		if(textSize <= minTextSize)
			for(int i = 0, len = regions.size(); i < len; i++) 
			{
				Layout.Region region = regions.get(i);

				if (region.type == 1)
				{
					if (Settings.soundEnabled)
						Assets.clickSound.play(1);

					regions.clear();
					buttonFlash.empty();
					feedbackFlash.reset();

					textSize = 500;
					
					if(duel.player1Turn)
					{
						duel.switchTurn();
						state = GameState.Running;
						adController.setRotated(true);
						adController.showAds(false);
					}
					else
					{
						state = GameState.RoundEnd;
						adController.setRotated(false);
						adController.showAds(Settings.adsEnabled);
					}
					
					return;
				}
			}

		textSize = duel.decayValue(deltaTime, textSize, minTextSize);
	}

	/**
	 * Ends the round in the world on the first accepted tap. If the duel is not finished (for
	 * example after a tie), play continues with the turn switched. Otherwise the ok sound plays
	 * and the winner screen follows.
	 */
	private void onRoundEnd(List<Layout.Region> regions, float deltaTime) 
	{
		if(textSize <= minTextSize)
			for(int i = 0, len = regions.size(); i < len; i++) 
			{
				Layout.Region region = regions.get(i);

				if (region.type == 1)
				{
					if (Settings.soundEnabled)
						Assets.clickSound.play(1);

					regions.clear();
					buttonFlash.empty();

					textSize = 500;

					duel.endRound();

					if(!duel.finished)
					{
						duel.switchTurn();
						state = GameState.Running;
						adController.showAds(false);
					}
					else
					{
						if (Settings.soundEnabled)
							Assets.okSound.play(1);
							
						state = GameState.GameOver;
						adController.showAds(Settings.adsEnabled);
					}
					
					return;
				}
			}

		textSize = duel.decayValue(deltaTime, textSize, minTextSize);
	}

	/**
	 * On the first accepted tap it saves stats through the platform's Google API and file IO, then
	 * replaces this screen with the play menu.
	 */
	private void onGameOver(List<Layout.Region> regions, float deltaTime) 
	{
		if(textSize <= minTextSize)
			for(int i = 0, len = regions.size(); i < len; i++) 
			{
				Layout.Region region = regions.get(i);

				if (region.type == 1)
				{
					// Limpiamos toda la lista de regiones detectadas incluyendo algunas posibles que se podían haber quedado sin pintar
					regions.clear();
					buttonFlash.empty();
					
					if (Settings.soundEnabled)
						Assets.clickSound.play(1);

					regions.clear();
					
					StatsManager.saveStats(game.getGoogleApi(), game.getFileIO());
					game.setScreen(new PlayMenuScreen(game, adController));
					return;
				}
			}

		textSize = duel.decayValue(deltaTime, textSize, minTextSize);
	}

	/**
	 * Hit-tests every region against the three answer panels drawn by drawGrid: x from 10 to 470,
	 * y bands 240–340, 350–450 and 460–560. The comparisons are strict, so the 10-pixel gaps
	 * between bands and the band edges themselves hit nothing.
	 */
	private void onRunning(List<Layout.Region> regions, float deltaTime) 
	{
		for(int i = 0, len = regions.size(); i < len; i++) 
		{
			Layout.Region region = regions.get(i);

			// Region types 0 and 2 only move the highlight. Leaving all bands keeps the old
			// highlight.
			if (region.type == 0 || region.type == 2)
			{
				if (region.x > 10 && region.x < 470 && region.y > 240 && region.y < 340) { highlightY = 240; }
				if (region.x > 10 && region.x < 470 && region.y > 350 && region.y < 450) { highlightY = 350; }
				if (region.x > 10 && region.x < 470 && region.y > 460 && region.y < 560) { highlightY = 460; }
			}
			
			// A type-1 region answers with the panel number 1 to 3, in top-to-bottom order.
			if (region.type == 1)
			{
			    if (region.x > 10 && region.x < 470 && region.y > 240 && region.y < 340)
			    {
			    	if (Settings.soundEnabled)
			    		Assets.clickSound.play(1);
			    	
					if(Settings.debugMode)
						Log.v("LocalDuelGameScreen","Pulsado 1");
					
					duel.answer(1);
			    }
				
			    if (region.x > 10 && region.x < 470 && region.y > 350 && region.y < 450)
			    {
			    	if (Settings.soundEnabled)
			    		Assets.clickSound.play(1);
			    	
					if(Settings.debugMode)
						Log.v("LocalDuelGameScreen","Pulsado 2");
					
					duel.answer(2);
			    }
				
			    if (region.x > 10 && region.x < 470 && region.y > 460 && region.y < 560)
			    {
					if (Settings.soundEnabled)
						Assets.clickSound.play(1);
			    	
					if(Settings.debugMode)
						Log.v("LocalDuelGameScreen","Pulsado 3");
					
			    	duel.answer(3);
			    }

			    lastTouch = region;
			}
		}

		// The world advances only after this frame's answers are applied, and its flags are read
		// right after the update.
		duel.update(deltaTime);
			
		// Limpiamos toda la lista de regiones detectadas incluyendo algunas posibles que se podían haber quedado sin pintar
		regions.clear();

		if(duel.turnEnded == true)
		{
			state = GameState.TurnEnd;
			// Ads are shown on the turn summary and hidden again when play resumes.
			adController.showAds(Settings.adsEnabled);
			
			buttonFlash.reset();
			feedbackFlash.reset();
		}
		
		if(duel.answeredCorrect == true)
		{
			if (Settings.soundEnabled)
				Assets.okSound.play(1);
			
			state = GameState.Ok;
			buttonFlash.reset();
			showFlash = true;
			feedbackFlash.reset();
		}

		if(duel.answeredWrong == true)
		{
			if (Settings.soundEnabled)
				Assets.koSound.play(1);
			
			// With answers numbered 1 to 3 as in duel.answer, this lands on the panel tops: 1
			// gives 130+110 = 240, 2 gives 350, and 3 gives 460.
			answerY = 130 + duel.getCorrectAnswer()*110;
			state = GameState.NoOk;
			buttonFlash.reset();
			showFlash = false;
			feedbackFlash.reset();
		}

		flashSize = feedbackFlash.value*5;
	}

	@Override
	public void present(float deltaTime) 
	{
		// The draw methods never change the state, so only one of these branches draws per frame.
		if(state == GameState.Ready) 
			drawIntro();

		if(state == GameState.Running) 
			drawRunning();

		if(state == GameState.Ok) 
			drawOk();

		if(state == GameState.NoOk) 
			drawNoOk();

		if(state == GameState.TurnEnd) 
			drawTurn();
		
		if(state == GameState.RoundEnd) 
			drawRoundEnd();
		
		if(state == GameState.GameOver) 
			drawGameOver();
	}

	private void drawIntro() 
	{
		Graphics g = game.getGraphics();

		drawGridIntro();
		
		g.drawText(Assets.typeface, "Duelo local a 2", g.getWidth() / 2, 210, 50, Color.WHITE, Align.CENTER);
		       
		// The 60 seconds in this text is fixed in the string and is not read from the world's
		// timer.
		message = "Cada jugador responde por turno a una ronda de 6 preguntas, una por categoría, en menos de " + 60 + " segundos. El jugador que tenga más aciertos al final de la ronda gana. En caso de empate se juega otra ronda hasta que haya un ganador.";
		g.drawTextStyled(Assets.typeface, message, 15, 285, g.getWidth() - 30, 10, 30, Color.WHITE, Align.LEFT);
		message = "Si tu dispositivo lo permite la pantalla gira en el turno del segundo jugador.";
		g.drawTextStyled(Assets.typeface, message, 15, 485, g.getWidth() - 30, 10, 30, Color.WHITE, Align.LEFT);
	}

	private void drawTurn() 
	{
		Graphics g = game.getGraphics();
		
		drawGridContinue();
		
		message = "Jugador " + ((duel.player1Turn) ? "1" : "2");
		g.drawText(Assets.typeface, message, g.getWidth() / 2, 210, 50, Color.WHITE, Align.CENTER);

		// One strip per category, 80 pixels apart starting at x = 16. Results are indexed from 1
		// (i+1), while tile colours are indexed from 0, so category c uses tileColors[c-1].
		for(int i = 0; i < 6; i++)
		{
			if(duel.player1Turn)
			{
				if(duel.p1Results[i+1]){ g.drawLine(10 + i*80 + 6, 250, 48, 80, Settings.tileColors[i]); } 
				else { g.drawLine(10 + i*80+6, 250, 48, 80, Color.BLACK); } 
			}
			else
			{
				if(duel.p2Results[i+1]){ g.drawLine(10 + i*80 + 6, 250, 48, 80, Settings.tileColors[i]); } 
				else { g.drawLine(10 + i*80+6, 250, 48, 80, Color.BLACK); } 
			}
		}

		if(duel.player1Turn)
			g.drawText(Assets.typeface, String.valueOf(duel.p1Score) + " / 6", g.getWidth() / 2, 400, textSize, Color.WHITE, Align.CENTER);
		else
			g.drawText(Assets.typeface, String.valueOf(duel.p2Score) + " / 6", g.getWidth() / 2, 400, textSize, Color.WHITE, Align.CENTER);
	}

	private void drawRoundEnd() 
	{
		Graphics g = game.getGraphics();
		
		drawGridContinue();
		
		g.drawText(Assets.typeface, "Fin de ronda " + duel.round, g.getWidth() / 2, 210, 50, Color.WHITE, Align.CENTER);

		// The tie banner is the only text here drawn at textSize besides the score line.
		if(duel.p1Score == duel.p2Score)
		{
			g.drawText(Assets.typeface, "¡EMPATE!", g.getWidth() / 2, 270, 35, Color.WHITE, Align.CENTER);
			g.drawText(Assets.typeface, "Nueva ronda", g.getWidth() / 2, 315, textSize, Color.WHITE, Align.CENTER);
		}

		// Each player gets six 24-pixel strips: player 1 from x 10 to 154, and player 2 from x 330
		// to 474.
		for(int i = 0; i < 6; i++)
		{
			if(duel.p1Results[i+1]){ g.drawLine(10 + i*24, 380, 24, 40, Settings.tileColors[i]); } 
			else { g.drawLine(10 + i*24, 380, 24, 40, Color.BLACK); } 

			if(duel.p2Results[i+1]){ g.drawLine(330 + i*24, 380, 24, 40, Settings.tileColors[i]); } 
			else { g.drawLine(330 + i*24, 380, 24, 40, Color.BLACK); } 
		}

		g.drawText(Assets.typeface, "Jugador 1", 10, 365, 35, Color.WHITE, Align.LEFT);
		g.drawText(Assets.typeface, "Jugador 2", 470, 365, 35, Color.WHITE, Align.RIGHT);
		
		g.drawText(Assets.typeface, duel.p1Score + " / " + duel.p2Score, g.getWidth() / 2, 390, textSize, Color.WHITE, Align.CENTER);
	}

	private void drawOk() 
	{
		drawRunning();
	}

	private void drawNoOk() 
	{
		drawRunning();
	}

	private void drawRunning() 
	{
		drawGrid();
		drawBoard(duel);
	}

	private void drawGameOver() 
	{
		Graphics g = game.getGraphics();

		drawGridContinue();
		g.drawText(Assets.typeface, "Ganador", g.getWidth() / 2, 210, 50, Color.WHITE, Align.CENTER);
		// Player 1 is named winner only on a strictly higher total; any other case names player 2.
		g.drawText(Assets.typeface, "¡Jugador " + ((duel.p1TotalScore > duel.p2TotalScore) ? "1" : "2") + "!", g.getWidth() / 2, 300, textSize, Color.WHITE, Align.CENTER);

		g.drawText(Assets.typeface, "Rondas", g.getWidth()/4, 365, 35, Color.WHITE, Align.CENTER);
		g.drawText(Assets.typeface, duel.round + "", g.getWidth()/4, 405, 35, Color.WHITE, Align.CENTER);

		g.drawText(Assets.typeface, "J1 / J2", g.getWidth()/4*3, 365, 35, Color.WHITE, Align.CENTER);
		g.drawText(Assets.typeface, duel.p1TotalScore + " / " + duel.p2TotalScore, g.getWidth()/4*3, 405, 35, Color.WHITE, Align.CENTER);
	}

	
	private void drawBoard(LocalDuelWorld world) 
	{
		// Pintamos la pregunta y las respuestas (x,y)
		Graphics g = game.getGraphics();
		Question q = world.question;

		g.drawTextStyled(Assets.typeface, "¿" + q.questionText + "?", 15, 45, g.getWidth() - 30, 5, 40, Color.WHITE, Align.LEFT);
		
		g.drawText(Assets.typeface, q.answers[0], g.getWidth() / 2, g.getHeight() / 2 - 110 + 10, 35, Color.WHITE, Align.CENTER);
		g.drawText(Assets.typeface, q.answers[1], g.getWidth() / 2, g.getHeight() / 2 + 10, 35, Color.WHITE, Align.CENTER);
		g.drawText(Assets.typeface, q.answers[2], g.getWidth() / 2, g.getHeight() / 2 + 110 + 10, 35, Color.WHITE, Align.CENTER);

		// The neutral highlight shows only before the world reports an answer. After that the
		// green or red panel replaces it.
		if(highlightY != -1 && (world.answeredCorrect == false && world.answeredWrong == false))
			g.drawPixmap(Assets.gameBackgroundOn, 0, highlightY - 10);

		if(highlightY != -1 &&(world.answeredCorrect == true || world.answeredWrong == true))
		{
			if(world.answeredCorrect == true)
			{
				// panel verde
				g.drawPixmap(Assets.gameBackgroundOk, 0, highlightY - 10);
			}
			else if(world.answeredWrong == true)
			{
				// panel rojo
				g.drawPixmap(Assets.gameBackgroundKo, 0, highlightY - 10);
				// panel verde sobre la respuesta correcta
				g.drawPixmap(Assets.gameBackgroundOk, 0, answerY - 10);
			}
		}
		
		// Jugador en turno y marcador
		g.drawText(Assets.typeface, (world.player1Turn) ? "Jugador 1" : "Jugador 2", 160, 600, 30, Color.WHITE, Align.CENTER);
		g.drawText(Assets.typeface, "/", 160, 630, 25, Color.WHITE, Align.CENTER);
		g.drawText(Assets.typeface, "Aciertos", 150, 630, 25, Color.WHITE, Align.RIGHT);
		g.drawText(Assets.typeface, "Pregunta ", 170, 630, 25, Color.WHITE, Align.LEFT);

		g.drawText(Assets.typeface, "/", 160, 670, 40, Color.WHITE, Align.CENTER);
		g.drawText(Assets.typeface, (world.player1Turn) ? String.valueOf(world.p1Score) : String.valueOf(world.p2Score), 150, 670, 40, Color.WHITE, Align.RIGHT);
		g.drawText(Assets.typeface, String.valueOf(world.turnStep), 170, 670, 40, Color.WHITE, Align.LEFT);
		
		// Categories are numbered from 1, so category 1 takes tileColors[0].
		g.drawLine(340, 580, 120, 200, Settings.tileColors[q.category-1]);

		// Cuenta atrás
		int color = Color.WHITE;

		// The colour thresholds read the same timer value as the bar width: above 50 white, 26–50
		// yellow, 11–25 orange, and 10 or less red.
		if (world.timer.value > 50)
			color = Color.WHITE;
		else if (world.timer.value > 25)
			color = Color.YELLOW;
		else if (world.timer.value > 10)
			color = Color.rgb(255, 100, 0);
		else
			color = Color.RED;
		
		// The bar width scales 290 pixels by the timer's value out of 100 in integer arithmetic.
		// For example, a value of 33 gives 290*33/100 = 95 pixels inside the black 290-pixel frame
		// drawn by drawGrid.
		g.drawLine(20, 680, 290 * world.timer.value / 100, g.getHeight() - 680 - 20, color);
		g.drawText(Assets.typeface, String.valueOf(world.timer.value), 165, 758, 80, Color.GRAY, Align.CENTER); 

		// Figura para cada acierto
		if(flashSize > 0 && showFlash)
		{
			if (flashSize < 40)
				flashSize = 40;
			
			g.drawText(Assets.typeface, "+1", lastTouch.x, lastTouch.y, flashSize + 1, Color.BLACK, Align.CENTER); 
			g.drawText(Assets.typeface, "+1", lastTouch.x, lastTouch.y, flashSize, Color.WHITE, Align.CENTER); 
		}
	}
	
	/**
	 * Only rows 0, 1, 8 and 9 of tiles are drawn, the top and bottom 160 pixels. The board panel
	 * from y 120 covers the middle. This grid does not shuffle tiles.
	 */
	public void drawGridIntro()
	{
		Graphics g = game.getGraphics();
		
		for(int i = 0; i < 10; i++)
		{
			for(int j = 0; j < 10; j++)
			{
				if(j==0 || j==1 || j==8 || j==9)
				{
					if(tiles[i][j] == 0) { tiles[i][j] = Settings.tileColors[random.nextInt(6)]; }

					g.drawLine(0 + i*48, 0 + j*80, 48,  80, tiles[i][j]);
				}
			}
		}

		g.drawLine(0, 120, g.getWidth(), g.getHeight() - 240, Settings.boardColor);
		g.drawLine(10, 550, g.getWidth() - 20, 120, Color.WHITE);
		g.drawTextStyled(Assets.typeface, "Pulsa la pantalla para continuar", g.getWidth() / 2, 600, g.getWidth() / 2, 2, 40, Color.GRAY, Align.CENTER);
	}

	/**
	 * Draws all 100 tiles and the panels whose coordinates onRunning hit-tests against.
	 */
	public void drawGrid()
	{
		Graphics g = game.getGraphics();
		
		// Pintamos el tablero de juego (misma lógica que los gauge para pintar fondos aleatorios)
		for(int i = 0; i < 10; i++)
		{
			for(int j = 0; j < 10; j++)
			{
				if(tiles[i][j] == 0) { tiles[i][j] = Settings.tileColors[random.nextInt(6)]; }

				g.drawLine(0 + i*48, 0 + j*80, 48,  80, tiles[i][j]);
				
				// Cambiamos algún panel de color de fondo de vez en cuando
				if(shuffleTimer.value == 0)
				{
					tiles[random.nextInt(10)][random.nextInt(10)] = Settings.tileColors[random.nextInt(6)]; 
					shuffleTimer.reset();
				}
						
			}
		}
		
		g.drawLine(10, 10, g.getWidth() - 20, 220, Settings.boardColor); // cuadro para la pregunta
		g.drawLine(10, 240, g.getWidth() - 20, 100, Settings.boardColor);
		g.drawLine(10, 350, g.getWidth() - 20, 100, Settings.boardColor);
		g.drawLine(10, 460, g.getWidth() - 20, 100, Settings.boardColor);
		g.drawLine(10, 570, 310, 220, Settings.boardColor); // cuadro para jugador, aciertos y tiempo
		g.drawLine(330, 570, 140, 220, Settings.boardColor); // cuadro para la categoría
		g.drawLine(20, 680, 290, 100, Color.BLACK); // cuadro sobre la línea de tiempo
	}

	/**
	 * Draws only the top two rows of tiles. The shuffle still picks any cell of the 10 by 10 grid,
	 * so hidden cells can change and show later in drawGrid.
	 */
	public void drawGridContinue()
	{
		Graphics g = game.getGraphics();
		
		for(int i = 0; i < 10; i++)
		{
			for(int j = 0; j < 10; j++)
			{
				if(j==0 || j==1)
				{
					if(tiles[i][j] == 0) { tiles[i][j] = Settings.tileColors[random.nextInt(6)]; }

					g.drawLine(0 + i*48, 0 + j*80, 48,  80, tiles[i][j]);
				}

				// Cambiamos algún panel de color de fondo de vez en cuando
				if(shuffleTimer.value == 0)
				{
					tiles[random.nextInt(10)][random.nextInt(10)] = Settings.tileColors[random.nextInt(6)]; 
					shuffleTimer.reset();
				}
			}
		}

		g.drawLine(0, 120, g.getWidth(), 440, Settings.boardColor);
		g.drawLine(10, 430, g.getWidth() - 20, 120, Color.WHITE);
		
		// The continue prompt appears under the same textSize condition that the pause handlers
		// use to accept taps.
		if(textSize <= minTextSize)
			g.drawTextStyled(Assets.typeface, "Pulsa la pantalla para continuar", g.getWidth() / 2, 480, g.getWidth() / 2, 2, 40, Color.GRAY, Align.CENTER);
	}

	@Override
	public void resume() 
	{
		// Playtime is counted again from here; pause banked the seconds played before it.
		duel.startTime = System.currentTimeMillis();
	}

	@Override
	public void pause() 
	{
		// A running turn returns to the intro on pause, so play only restarts after a tap.
		if(state == GameState.Running)
			state = GameState.Ready;

		// Seconds are cut to whole numbers by integer division, so 2999 ms adds 2. No time is
		// added once the duel is finished.
		if(duel.finished == false)
		{
			// Acumulamos los segundos transcurridos desde startTime
			duel.bonusTime += (System.currentTimeMillis() - duel.startTime) / 1000;
		}
	}

	@Override public void dispose() { } 
}
