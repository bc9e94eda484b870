/*
 * Shows a three-page help screen framed by bands of coloured tiles. Each frame, update scans the
 * layout regions. A region inside one of the two button areas sets the highlight, and a region of
 * type 1 clears it and turns the page, or opens the main menu when back is used on the first page
 * or next on the last. present draws the tiles, the current page's text and images, both buttons
 * and any highlight. The five-step Gauge drained in update is checked in drawBoard, which
 * recolours one random tile when it reaches zero and then resets it.
 */
package com.peldebex.androidgames.kizzerlite;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.peldebex.androidgames.platform.Game;
import com.peldebex.androidgames.platform.Graphics;
import com.peldebex.androidgames.platform.Layout.Region;
import com.peldebex.androidgames.platform.Screen;
import com.peldebex.androidgames.platform.android.AdController;

import java.util.List;
import java.util.Random;

public class HelpScreen extends Screen {
	
	/**
	 * -1 means no highlight; 0 or 410 is the x of the button whose lit image present draws.
	 */
	private int highlight = -1;
	private int page = 1;
	private int pageCount = 3;
	private String text = "";
	
	/**
	 * Tile colours indexed [col][row]; 0 means not coloured yet, so drawBoard picks a random
	 * colour the first time it draws that tile.
	 */
	public int[][] board = new int[10][10];
	public Random random = new Random();
	/**
	 * Five steps of 0.2 s each, so it empties about once a second and then waits at zero until
	 * drawBoard resets it.
	 */
	public Gauge shuffleTimer;
	
	private AdController adController;
	
	public HelpScreen(Game game, AdController adController) {
		super(game);
		
		this.adController = adController;
		// Ad visibility follows the setting each time this screen is built.
		adController.showAds(Settings.adsEnabled);
		
		if (Settings.debugMode) {
			Log.d("HelpScreen", "Cargando HelpScreen con ads " + Settings.adsEnabled);
		}
		
		// Temporizador para cambiar las casillas del tablero
		shuffleTimer = new Gauge(5, 1);
	}

	@Override
	public void update(float deltaTime) {
		List<Region> regions = game.getLayout().getRegions();
        game.getLayout().getGlyphs();
        int len = regions.size();
        
        for(int i = 0; i < len; i++) {
             Region region = regions.get(i);
             
             // A type-1 region later in this same iteration sets the highlight back to -1, so a
             // region lights a button only when it is not of type 1.
             if (isInside(region, 0, 610, 70, 70)) {
            	 	highlight = 0;
             }
             if (isInside(region, 420, 610, 70, 70)) {
             		highlight = 410;
             }
             
             // Each branch returns right after changing the page or screen, so later regions in
             // the list are ignored for this frame.
             if (region.type == 1) {
            	 	highlight = -1;
	         	 if (isInside(region, 0, 610, 70, 70)) {
	         		 if (Settings.soundEnabled) {
	         			 Assets.clickSound.play(1.0f);
	         		 }
	         		 // On the first page, back leaves to the main menu. Returning skips the shuffleTimer
	         		 // update for this frame.
	         		 if (page == 1) {
	         			 game.setScreen(new MainMenuScreen(game, adController));
	         			 return;
	         		 } else {
	         			 page--;
	         			 return;
	         		 }
	         	 } else if (isInside(region, 420, 610, 70, 70)) {
	         	  	if (Settings.soundEnabled) {
	         	 		Assets.clickSound.play(1.0f);
	         	  	}
	         	  	// Next on the last page, page 3, leaves to the main menu instead of going past
	         	  	// pageCount.
	         	  	if (page == pageCount) {
	         	  		game.setScreen(new MainMenuScreen(game, adController));
	         	  		return;
	         	  	} else {
	         	  		page++;
	         	  		return;
	         	  	}
	         }
             }
        }
        
		// Only reached when no button was used this frame.
		shuffleTimer.update(deltaTime);
	}
	
	/**
	 * Hits are checked with strict bounds: y 610 and height 70 accept 611 to 678.
	 */
	private boolean isInside(Region r, int x, int y, int width, int height) {
        if((r.x > x) && (r.x < (x + width - 1))) {
             if((r.y > y) && (r.y < (y + height - 1)))
                  return true;
             else
                  return false;
        } else
             return false;
   }

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		
		// The tiles are drawn before the page content, so text and images appear on top of them.
		drawBoard();
		
		switch (page) {
			case 1:
				g.drawText(Assets.typeface, "Botones", g.getWidth()/2, 210, 50, Color.WHITE, Paint.Align.CENTER);
				
				g.drawPixmapScaled(Assets.buttons, 0, 255, 70, 140, 70, 70);
				text = "Conéctate o desconéctate de Google Play Games para participar en " +
					"las clasificaciones y desbloquear logros.";
				g.drawTextStyled(Assets.typeface, text, 70, 285, g.getWidth()-70-10, 10, 30, Color.WHITE, Paint.Align.LEFT);
				
				g.drawPixmapScaled(Assets.buttons, 0, 365, 140, 140, 70, 70);
				text = "Obten comodines de ayuda si estás conectado a Google Play Games.";
				g.drawTextStyled(Assets.typeface, text, 70, 395, g.getWidth()-70-10, 10, 30, Color.WHITE, Paint.Align.LEFT);

				g.drawPixmapScaled(Assets.buttons, 0, 475, 0, 0, 70, 70);
				text = "Activa / desactiva todos los sonidos del juego.";
				g.drawTextStyled(Assets.typeface, text, 70, 505, g.getWidth()-70-10, 10, 30, Color.WHITE, Paint.Align.LEFT);
				break;
			
			case 2:
				g.drawText(Assets.typeface, "Categorías", g.getWidth()/2, 210, 50, Color.WHITE, Paint.Align.CENTER);
				
				g.drawPixmap(Assets.helpScreen, 0, 230);
				break;
				
			case 3:
				g.drawText(Assets.typeface, "¡Colabora!", g.getWidth()/2, 210, 50, Color.WHITE, Paint.Align.CENTER);
				text = "Si te gusta este juego puedes apoyarnos comprando la versión de pago sin anuncios y con "
					+ "ventajas competitivas por sólo 0,99€.";
				g.drawTextStyled(Assets.typeface, text, 10, 285, g.getWidth()-20, 10, 30, Color.WHITE, Paint.Align.LEFT);

				
				text = "Si crees que una pregunta no está correcta o tienes preguntas ingeniosas que "
					+ "te gustaría que formasen parte del juego envíanoslas a info@preguntas.example.";
				g.drawTextStyled(Assets.typeface, text, 10, 395, g.getWidth()-20, 10, 30, Color.WHITE, Paint.Align.LEFT);
				
				
				
				text = "Hazte fan en Facebook y/o Twitter para estar al día de las novedades.";
				g.drawTextStyled(Assets.typeface, text, 10, 535, g.getWidth()-20, 10, 30, Color.WHITE, Paint.Align.LEFT);
				break;
		}
		
		
		// Both buttons are drawn in their normal state first; the switch below draws the lit image
		// over one of them.
		g.drawPixmapScaled(Assets.buttons, 0, 610, 70, 70, 70, 70);
		g.drawPixmapScaled(Assets.buttons, 410, 610, 0, 70, 70, 70);
		
		switch (highlight) {
			case 0: 
				g.drawPixmapScaled(Assets.buttonsOn, 0, 610, 70, 70, 70, 70);
				break;
			case 410:
				g.drawPixmapScaled(Assets.buttonsOn, 410, 610, 0, 70, 70, 70);
				break;
		}
		
		if (Settings.debugMode) {
	 		// The database version is shown only in debug mode, near the bottom-left corner.
	 		int databaseVersion = game.getDatabase().getVersion();
	 		g.drawText(Assets.typeface, "BD: " + Integer.toString(databaseVersion), 5, g.getHeight() - 15 - 75, 30, Color.BLACK, Paint.Align.LEFT);
		}
		
	}

	public void drawBoard() {
		Graphics g = game.getGraphics();

		for (int col = 0; col < 10; col++) {
			for (int row = 0; row < 10; row++) {
				// Only rows 0, 1, 8 and 9 are drawn; at 80 px per row they cover y 0–160 and
				// 640–800.
				if ((row == 0) || (row == 1) || (row == 8) || (row == 9)) {
					
					if (board[col][row] == 0) {
						board[col][row] = Settings.tileColors[random.nextInt(6)];
					}
						
					g.drawLine(col*48, row*80, 48, 80, board[col][row]);
				}

				// Si se agota el tiempo del Gauge...
				if (shuffleTimer.value == 0) {
					board[random.nextInt(10)][random.nextInt(10)] = Settings.tileColors[random.nextInt(6)];
					shuffleTimer.reset();
				} 
			}
		}
		
		g.drawLine(0, 120, g.getWidth(), g.getHeight() - 240, Settings.boardColor);
		
		// The three page markers sit 35 px apart, and the marker for the current page is white.
		g.drawLine(193, 635, 25, 25, page == 1 ? Color.WHITE : Color.GRAY);
		g.drawLine(228, 635, 25, 25, page == 2 ? Color.WHITE : Color.GRAY);
		g.drawLine(263, 635, 25, 25, page == 3 ? Color.WHITE : Color.GRAY);
		
		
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
