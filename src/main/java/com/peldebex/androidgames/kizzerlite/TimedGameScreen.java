/*
 * Runs one timed quiz round as a screen. update reads the frame's touch regions and steps a state
 * machine (Ready, Running, Ok, NoOk, Paused, GameOver), and present draws whatever the current
 * state needs. Running turns releases inside three answer bands into TimedWorld.answer calls,
 * ticks the world, and reads its gameOver and answer flags to choose the next state. Ok and NoOk
 * hold the feedback until pulseAnimation allows nextQuestion. The world owns the timer, score and
 * answer flags, while this screen owns the animation gauges, tile colours and feedback sizes. A
 * tap on the game-over screen saves stats, may submit the score, and returns to MainMenuScreen,
 * while pause and resume keep the world's played-time bookkeeping.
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

public class TimedGameScreen extends Screen {

	enum GameState {
		Ready, Running, Ok, NoOk, Paused, GameOver
	}

	/**
	 * Tile colours for a 10 by 10 grid of 48 by 80 cells; 0 marks a cell not yet coloured, which
	 * the board drawers fill lazily from the first six tileColors.
	 */
	public int[][] tiles = new int[10][10];
	public Random random = new Random();
	GameState state = GameState.Ready;
	public Gauge pulseAnimation, scoreAnimation, shuffleTimer;
	/**
	 * Otherwise holds the top y of the pressed band, 240, 350 or 460, which drawWorldState uses to
	 * place the highlight images.
	 */
	public int selectedY = -1; // -1: ninguna respuesta seleccionada
	/**
	 * Top y of the correct answer's band, set after a miss or at game over so the right answer can
	 * be shown.
	 */
	public int feedbackY = -1;
	public Region currentTouch; // coordenadas para el feedback de puntos
	/**
	 * Recomputed on every Running, Ok and NoOk frame as scoreAnimation.value * 5.
	 */
	public int feedbackSize = 75; // puntos flotantes
	/**
	 * Size of the game-over lines, shrunk toward minTextSize by handleGameOver while it waits for
	 * a tap.
	 */
	public int textSize = 510;
	public int minTextSize = 45;

	TimedWorld world;
	private String message = ""; // informacion
	public String playerName;

	int savedScore = 0;
	int placeholderCount = 0;
	private boolean lastCorrect = false;
	private boolean lastWrong = false;

	private AdController adController;

	public TimedGameScreen(Game game, AdController adController) {

		super(game);

		this.adController = adController;
		// Ads follow the settings until the first tap in waitForStart hides them.
		this.adController.showAds(Settings.adsEnabled);

		if (Settings.debugMode) {
			Log.d("TimedGameScreen", "Cargando TimedGameScreen con ads " + Settings.adsEnabled);
		}

		// The world starts its timer and records startTime when built, so played time counts from
		// this constructor.
		world = new TimedWorld(game.getDatabase());

		pulseAnimation = new Gauge(15, 1);
		scoreAnimation = new Gauge(15, 1);
		shuffleTimer = new Gauge(5, 1);

		// When this check fails, the scoreboard shows the fixed name Invitado.
		if (game.getGoogleApi().c()) {
			playerName = Games.Players.getCurrentPlayer(game.getGoogleApi().b()).c();
		} else {
			playerName = "Invitado";
		}

	}

	@Override
	public void update(float deltaTime) {

		// The same list object goes to every handler, so a handler that clears it leaves no
		// touches for later handlers in this frame.
		List<Region> touchEvents = game.getLayout().getRegions();
		game.getLayout().getGlyphs();

		// States are tested one after another, not as a switch, so a handler that changes state
		// lets the next matching handler run in the same frame: a tap in Ready switches to
		// Running, and updateRunning then ticks the world once with the cleared list.
		if (state == GameState.Ready)
			waitForStart(touchEvents);
		if (state == GameState.Running)
			updateRunning(touchEvents, deltaTime);
		if (state == GameState.Ok)
			resumeAfterCorrect(touchEvents, deltaTime);
		if (state == GameState.NoOk)
			resumeAfterWrong(touchEvents, deltaTime);
		if (state == GameState.GameOver)
			handleGameOver(touchEvents, deltaTime);
		if (state == GameState.Paused)
			resumeFromPause(touchEvents);

		pulseAnimation.update(deltaTime);
		scoreAnimation.update(deltaTime);
		shuffleTimer.update(deltaTime);
	}

	// pulsar en cualquier momento para empezar
	private void waitForStart(List<Region> regions) {

		// The size is read before the loop, so the loop must stop right after regions.clear();
		// otherwise get(i) would index into the emptied list.
		int length = regions.size();
		for (int i = 0; i < length; i++) {
			Region region = regions.get(i);
			// Only releases start the game; other touch kinds are skipped.
			if (region.type != 1)
				continue;
			if (Settings.soundEnabled)
				Assets.clickSound.play(1);
			regions.clear();
			state = GameState.Running;

			// oculta los anuncios
			adController.showAds(false);
			break;
		}
	}

	// mostrando feedback de puntos durante un rato
	private void resumeAfterCorrect(List<Region> regions, float deltaTime) {
		// avanza cuando el contador baja de 9
		if (pulseAnimation.value <= 8) {
			// updateRunning resets pulseAnimation when the answer is scored, so this branch waits
			// until the gauge reads 8 or less; nextQuestion then clears the world's answer flags
			// so the next Running pass does not score the same answer again.
			StatsManager.checkAchievements(game.getGoogleApi(), game.getResources());
			selectedY = -1;
			feedbackSize = 75;
			world.nextQuestion();
			state = GameState.Running;
			lastCorrect = false;
		}

		// Runs on every frame, including the one that returns to Running; a scoreAnimation value
		// of 15 gives 75, the same size the field is reset to.
		feedbackSize = scoreAnimation.value * 5;
	}

	// mostrando feedback de fallo durante un rato y resetear para otra pregunta
	private void resumeAfterWrong(List<Region> regions, float deltaTime) {
		// avanza cuando el contador baja de 9
		if (pulseAnimation.value <= 8) {
			pulseAnimation.reset();
			selectedY = -1;
			feedbackSize = 75;
			world.nextQuestion();
			state = GameState.Running;
			lastWrong = false;
		}

		feedbackSize = scoreAnimation.value * 5;
	}

	// pulsar en cualquier momento para terminar
	private void handleGameOver(List<Region> regions, float deltaTime) {

		// esta aquí para esperar al tap
		int length = regions.size();
		for (int i = 0; i < length; i++) {
			Region region = regions.get(i);
			if (region.type != 1)
				continue;
			regions.clear();
			pulseAnimation.empty();

			if (Settings.soundEnabled)
				Assets.clickSound.play(1);
			regions.clear();

			// Only a positive score is submitted, and only when the API check passes; the tag is
			// level and invalidCount joined by a dash, so level 12 with 3 invalid questions gives
			// "12-3".
			if (world.score > 0) {
				// sube el resultado al ranking si procede
				if (game.getGoogleApi().c()) {
					Games.j.a(game.getGoogleApi().b(),
							game.getResources().getString(R.string.leaderboard_modo_tiempo), world.score, world.level + "-" + world.invalidCount);
					StatsManager.loadRank(world.mode, game.getResources().getString(R.string.leaderboard_modo_tiempo), game.getGoogleApi(),
							game.getFileIO());
					StatsManager.unlockPlayerAchievements(game.getGoogleApi(), game.getResources(), world.mode, 1);
				}
			}

			// Runs on every exit tap, score or not; the counters themselves were already updated
			// by TimedWorld.saveStats when the timer reached zero.
			StatsManager.saveStats(game.getGoogleApi(), game.getFileIO());

			// Returning right after setScreen keeps this screen from reading the cleared list or
			// changing state again.
			game.setScreen(new MainMenuScreen(game, adController));
			return;
		}

		// Until the tap, the game-over text size shrinks by 20 per tick from 510: 490, 470 ... 50,
		// 30, and then settles at minTextSize, which is 45.
		textSize = world.decayValue(deltaTime, textSize, minTextSize);

	}

	// pulsar a los lados para reanudar
	private void resumeFromPause(List<Region> regions) {
		int length = regions.size();
		for (int i = 0; i < length; i++) {
			Region region = regions.get(i);
			if (region.type != 1)
				continue;
			regions.clear();
			if (Settings.soundEnabled)
				Assets.clickSound.play(1);
			// Voids the question under way: a correct answer to it adds no points and only
			// increments invalidCount.
			world.invalidated = true;
			state = GameState.Running;
			// oculta los anuncios
			adController.showAds(false);
			break;
		}
	}

	// regiones de los toques activadas
	private void updateRunning(List<Region> regions, float deltaTime) {

		// comprobamos que area del campo se ha tocado
		int length = regions.size();
		for (int i = 0; i < length; i++) {
			Region region = regions.get(i);

			// Types 0 and 2 only move the highlight; the bands are 100 high with 10 pixel gaps, so
			// a touch at y 345 leaves selectedY unchanged.
			if (region.type == 0 || region.type == 2) {
				if (region.x > 10 && region.x < 470 && region.y > 240 && region.y < 340)
					selectedY = 240;
				if (region.x > 10 && region.x < 470 && region.y > 350 && region.y < 450)
					selectedY = 350;
				if (region.x > 10 && region.x < 470 && region.y > 460 && region.y < 560)
					selectedY = 460;
			}

			// Only releases (type 1) answer; the floating text is drawn at their position.
			if (region.type != 1)
				continue;
			// prueba para ver si toca los botones numericos
			if (region.x > 10 && region.x < 470 && region.y > 240 && region.y < 340) {
				if (Settings.soundEnabled)
					Assets.clickSound.play(1);
				if (Settings.debugMode)
					Log.v("TimedGameScreen", "Pulsado 1");
				world.answer(1);
			}
			if (region.x > 10 && region.x < 470 && region.y > 350 && region.y < 450) {
				if (Settings.soundEnabled)
					Assets.clickSound.play(1);
				if (Settings.debugMode)
					Log.v("TimedGameScreen", "Pulsado 2");
				world.answer(2);
			}
			if (region.x > 10 && region.x < 470 && region.y > 460 && region.y < 560) {
				if (Settings.soundEnabled)
					Assets.clickSound.play(1);
				if (Settings.debugMode)
					Log.v("TimedGameScreen", "Pulsado 3");
				world.answer(3);
			}

			// Every release, inside a band or not, becomes the anchor of the floating +N text;
			// with several releases in one frame, the last one wins.
			currentTouch = region;
		}

		// The world is ticked after all releases are recorded, so an answer given this frame is
		// scored in this tick if the accumulator passes tickInterval.
		world.update(deltaTime);
		regions.clear();

		// The three checks run in order and the last true one sets state: when a miss empties the
		// timer both gameOver and answeredWrong are set, NoOk wins and shows the miss, and the
		// next Running pass still sees gameOver and moves to GameOver.
		if (world.gameOver) {
			if (Settings.soundEnabled)
				Assets.koSound.play(1);
			// Worked out from the answer's row: 1 gives 240, 2 gives 350 and 3 gives 460, the same
			// tops that selectedY uses.
			feedbackY = world.getAnswerRow() * 110 + 130;
			state = GameState.GameOver;
			adController.showAds(Settings.adsEnabled);
			pulseAnimation.reset();
			lastCorrect = false;
			lastWrong = false;
		}

		// Restarting both gauges starts the wait in resumeAfterCorrect and the feedback size;
		// lastCorrect tells drawWorldState to show +N.
		if (world.answeredCorrect) {
			savedScore = world.score;
			if (Settings.soundEnabled)
				Assets.okSound.play(1);
			state = GameState.Ok;
			pulseAnimation.reset();
			lastCorrect = true;
			lastWrong = false;
			scoreAnimation.reset();
		}

		if (world.answeredWrong) {
			if (Settings.soundEnabled)
				Assets.koSound.play(1);
			feedbackY = world.getAnswerRow() * 110 + 130;
			state = GameState.NoOk;
			pulseAnimation.reset();
			lastWrong = true;
			lastCorrect = false;
			scoreAnimation.reset();
		}

		// Feeds drawWorldState this frame; the Ok and NoOk handlers keep recomputing it the same
		// way.
		feedbackSize = scoreAnimation.value * 5;
	}

	@Override
	public void present(float deltaTime) {

		// Drawing only reads state set by update, except that the board drawers may recolour tiles
		// and the paused view sets world.invalidated.
		if (state == GameState.Ready)
			drawReadyScreen();
		if (state == GameState.Running)
			drawRunningScreen();
		if (state == GameState.Ok)
			drawOkScreen();
		if (state == GameState.NoOk)
			drawNoOkScreen();
		if (state == GameState.Paused)
			drawPausedScreen();
		if (state == GameState.GameOver)
			drawGameOverScreen();
	}

	private void drawReadyScreen() {

		Graphics g = game.getGraphics();

		drawReadyBoard();
		g.drawText(Assets.typeface, "Juego por Tiempo", g.getWidth() / 2, 210, 50, Color.WHITE, Paint.Align.CENTER);

		// Rebuilt on every frame from the world's values, so changes to correctPoints or
		// wrongPenalty show here; the starting seconds match the 100 or 50 that TimedWorld gives
		// its timer.
		if (Settings.proVersion)
			message = "Empiezas con 100 segundos por tener la versi\u00f3n PRO, los jugadores de la versi\u00f3n gratuita empiezan con 50.";
		else
			message = "Empiezas con 50 segundos por tener la versi\u00f3n gratuita, si compras la versi\u00f3n PRO empezar\u00e1s con 100.";
		message += " Una respuesta correcta suma " + world.correctPoints + " segundos al contador y " + world.correctPoints
				+ " puntos al marcador. Una respuesta incorrecta resta " + world.wrongPenalty + " segundos. La partida se acaba si se agota el tiempo.";
		g.drawTextStyled(Assets.typeface, message, 15, 285, g.getWidth() - 30, 10, 30, Color.WHITE, Paint.Align.LEFT);
	}

	/**
	 * Ok and NoOk reuse the running view; drawWorldState chooses the highlight images from the
	 * world's answer flags.
	 */
	private void drawOkScreen() {

		drawRunningScreen();
	}

	private void drawNoOkScreen() {

		drawRunningScreen();
	}

	private void drawRunningScreen() {

		drawRunningBoard();
		drawWorldState(world);
	}

	private void drawPausedScreen() {

		Graphics g = game.getGraphics();

		drawPausedBoard();
		g.drawText(Assets.typeface, "Pausa", g.getWidth() / 2, 210, 50, Color.WHITE, Paint.Align.CENTER);

		message = "La pregunta actual no aumentar\u00e1 tus puntos aunque aciertes para evitar trampas";
		g.drawTextStyled(Assets.typeface, message, 15, 285, g.getWidth() - 30, 10, 30, Color.WHITE, Paint.Align.LEFT);
		// Set on every paused frame, so pausing mid-question always voids the points for that
		// question.
		world.invalidated = true;
	}

	private void drawGameOverScreen() {

		Graphics g = game.getGraphics();

		drawPausedBoard();
		g.drawText(Assets.typeface, "\u00a1FIN DE LA PARTIDA!", g.getWidth() / 2, 210, 50, Color.WHITE, Paint.Align.CENTER);

		// si se acabó por agotar el tiempo pone este mensaje
		if (world.timer.value == 0) {
			// A timer at 0 marks a game that ended by running out of time. The text shrinks over
			// time.
			g.drawText(Assets.typeface, "\u00a1Se agot\u00f3 el tiempo!", g.getWidth() / 2, 300, textSize, Color.WHITE, Paint.Align.CENTER);
		}
		// newBest is set by TimedWorld.saveStats when this score beats the stored best for the
		// mode; it shares textSize with the time-out line, so both shrink together.
		if (world.newBest)
			g.drawText(Assets.typeface, "\u00a1Tu mejor puntuaci\u00f3n!", g.getWidth() / 2, 360, textSize, Color.WHITE, Paint.Align.CENTER);

	}

	// pinta el estado actual del juego
	private void drawWorldState(TimedWorld world) {

		Graphics g = game.getGraphics();
		Question question = world.question;

		// pregunta
		g.drawTextStyled(Assets.typeface, "\u00bf" + question.questionText + "?", 15, 45, g.getWidth() - 30, 5, 40, Color.WHITE, Paint.Align.LEFT);
		// respuesta 1
		g.drawText(Assets.typeface, question.answers[0], g.getWidth() / 2, g.getHeight() / 2 - 110 + 10, 35, Color.WHITE, Paint.Align.CENTER);
		// respuesta 2
		g.drawText(Assets.typeface, question.answers[1], g.getWidth() / 2, g.getHeight() / 2 + 10, 35, Color.WHITE, Paint.Align.CENTER);
		// respuesta 3
		g.drawText(Assets.typeface, question.answers[2], g.getWidth() / 2, g.getHeight() / 2 + 110 + 10, 35, Color.WHITE, Paint.Align.CENTER);
		// respuesta seleccionada
		if (selectedY != -1 && world.answeredCorrect == false && world.answeredWrong == false)
			g.drawPixmap(Assets.gameBackgroundOn, 0, selectedY - 10);
		// respuesta correcta y error
		if (selectedY != -1 && (world.answeredCorrect == true || world.answeredWrong == true)) {
			// After a miss, the pressed band gets the Ko image and the correct band, at feedbackY,
			// gets the Ok image, so both are visible.
			if (world.answeredCorrect)
				g.drawPixmap(Assets.gameBackgroundOk, 0, selectedY - 10);
			else if (world.answeredWrong) {
				g.drawPixmap(Assets.gameBackgroundKo, 0, selectedY - 10);
				g.drawPixmap(Assets.gameBackgroundOk, 0, feedbackY - 10);
			}
		}

		// marcador
		g.drawText(Assets.typeface, playerName, 165, 600, 30, Color.WHITE, Paint.Align.CENTER);
		// The score is right-aligned and the correct-answer count left-aligned around the slash at
		// x 165.
		g.drawText(Assets.typeface, "/", 165, 630, 25, Color.WHITE, Paint.Align.CENTER);
		g.drawText(Assets.typeface, "Puntos ", 155, 630, 25, Color.WHITE, Paint.Align.RIGHT);
		g.drawText(Assets.typeface, "Aciertos", 175, 630, 25, Color.WHITE, Paint.Align.LEFT);
		g.drawText(Assets.typeface, "/", 165, 670, 40, Color.WHITE, Paint.Align.CENTER);
		g.drawText(Assets.typeface, String.valueOf(world.score), 155, 670, 40, Color.WHITE, Paint.Align.RIGHT);
		g.drawText(Assets.typeface, String.valueOf(world.level), 175, 670, 40, Color.WHITE, Paint.Align.LEFT);
		// barra de categoria
		g.drawLine(340, 580, 120, 200, Settings.tileColors[question.category - 1]);

		// barra
		int seconds = world.timer.value;
		// Bands by seconds left: over 50 is white, 26 to 50 yellow, 11 to 25 orange, and 10 or
		// less red.
		int c = Color.WHITE;
		if (seconds > 50) {
			c = Color.WHITE;
		} else if (seconds > 25) {
			c = Color.YELLOW;
		} else if (seconds > 10) {
			c = Color.rgb(255, 100, 0);
		} else {
			c = Color.RED;
		}

		// The bar width is seconds * 290 / 100, so 100 seconds fills the 290-wide black track from
		// drawRunningBoard and 50 seconds gives 145.
		g.drawLine(20, 680, seconds * 290 / 100, g.getHeight() - 680 - 20, c);

		// dibuja el texto de los segundos
		g.drawText(Assets.typeface, String.valueOf(world.timer.value), 165, 758, 80, Color.GRAY, Paint.Align.CENTER);

		// recompensa o penalizacion
		if (feedbackSize > 0) {
			// invalidated takes priority over both outcomes: after a pause, the notice replaces
			// the +N or -N text.
			if (world.invalidated == false) {
				if (lastCorrect) {
					// The floor of 40 keeps small feedback text readable; it writes the field, but
					// the next update recomputes it.
					if (feedbackSize < 40) {
						feedbackSize = 40;
					}

					// Drawn one size larger in black, then in white at the same point, which gives
					// the touch text an outline.
					g.drawText(Assets.typeface, "+" + world.correctPoints, currentTouch.x, currentTouch.y, feedbackSize + 1, Color.BLACK,
							Paint.Align.CENTER);
					g.drawText(Assets.typeface, "+" + world.correctPoints, currentTouch.x, currentTouch.y, feedbackSize, Color.WHITE,
							Paint.Align.CENTER);
					g.drawText(Assets.typeface, "+" + world.correctPoints, 260, g.getHeight() - 87, feedbackSize, Color.GREEN, Paint.Align.CENTER);
				} else if (lastWrong) {
					if (feedbackSize < 40) {
						feedbackSize = 40;
					}
					g.drawText(Assets.typeface, "-" + world.wrongPenalty, 70, g.getHeight() - 87, feedbackSize, Color.RED, Paint.Align.CENTER);
				}
			} else {
				g.drawText(Assets.typeface, "\u00a1Pregunta invalidada!", g.getWidth() / 2, 400, feedbackSize, Color.WHITE, Paint.Align.CENTER);
			}
		}
	}

	public void drawReadyBoard() {

		Graphics g = game.getGraphics();

		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				// Only rows 0, 1, 8 and 9 are drawn here; the board panel drawn afterwards covers
				// the middle.
				if (y == 0 || y == 1 || y == 8 || y == 9) {

					if (tiles[x][y] == 0) {
						tiles[x][y] = Settings.tileColors[random.nextInt(6)];
					}
					g.drawLine(x * 48, y * 80, 48, 80, tiles[x][y]);
				}
			}
		}
		g.drawLine(0, 120, g.getWidth(), g.getHeight() - 240, Settings.boardColor);
		g.drawLine(10, 550, g.getWidth() - 20, 120, Color.WHITE);
		g.drawTextStyled(Assets.typeface, "Pulsa la pantalla para continuar", g.getWidth() / 2, 600, g.getWidth() / 2, 2, 40, Color.GRAY, Paint.Align.CENTER);
	}

	public void drawRunningBoard() {
		Graphics g = game.getGraphics();

		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {

				if (tiles[x][y] == 0) {
					tiles[x][y] = Settings.tileColors[random.nextInt(6)];
				}
				
				// Each time shuffleTimer reaches 0, one random tile is recoloured and the gauge
				// is reset.
				if (shuffleTimer.value == 0) {
					tiles[random.nextInt(10)][random.nextInt(10)] = Settings.tileColors[random.nextInt(6)];
					shuffleTimer.reset();
				}

				g.drawLine(x * 48, y * 80, 48, 80, tiles[x][y]);
			}
		}
		g.drawLine(10, 10, g.getWidth() - 20, 220, Settings.boardColor);
		g.drawLine(10, 240, g.getWidth() - 20, 100, Settings.boardColor);
		g.drawLine(10, 350, g.getWidth() - 20, 100, Settings.boardColor);
		g.drawLine(10, 460, g.getWidth() - 20, 100, Settings.boardColor);
		g.drawLine(10, 570, 310, 220, Settings.boardColor);
		g.drawLine(330, 570, 140, 220, Settings.boardColor);
		// barra
		g.drawLine(20, 680, 290, 100, Color.BLACK);
	}

	public void drawPausedBoard() {

		Graphics g = game.getGraphics();

		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				// Only the top two rows are drawn, yet the shuffle below can recolour any cell,
				// including rows that only other boards draw.
				if (y == 0 || y == 1) {

					if (tiles[x][y] == 0) {
						tiles[x][y] = Settings.tileColors[random.nextInt(6)];
					}
					g.drawLine(x * 48, y * 80, 48, 80, tiles[x][y]);
				}

				if (shuffleTimer.value == 0) {
					tiles[random.nextInt(10)][random.nextInt(10)] = Settings.tileColors[random.nextInt(6)];
					shuffleTimer.reset();
				}
			}
		}
		g.drawLine(0, 120, g.getWidth(), 440, Settings.boardColor);
		g.drawLine(10, 430, g.getWidth() - 20, 120, Color.WHITE);
		g.drawTextStyled(Assets.typeface, "Pulsa la pantalla para continuar", g.getWidth() / 2, 480, g.getWidth() / 2, 2, 40, Color.GRAY, Paint.Align.CENTER);
	}

	@Override
	public void pause() {
		// Only a running question goes to the pause screen, and only then do ads come back, as the
		// settings have them; every other state stays as it was.
		if (state == GameState.Running) {
			adController.showAds(Settings.adsEnabled);
			state = GameState.Paused;
		}

		// acumula los segundos jugados hasta la pausa
		if (!world.gameOver) {
			// Adds whole seconds since the last resume; for example, 30 seconds, a pause, then 20
			// more gives 50 in saveStats. Each segment is truncated, so 1.9 seconds counts as 1.
			// After game over this step is skipped, because saveStats has already turned startTime
			// into elapsed seconds.
			world.pausedSeconds = world.pausedSeconds + (System.currentTimeMillis() - world.startTime) / 1000;
		}
	}

	@Override
	public void resume() {

		// startTime restarts on every resume, so the time spent away is left out of the played
		// time.
		world.startTime = System.currentTimeMillis();
	}

	@Override
	public void dispose() {

	}
}
