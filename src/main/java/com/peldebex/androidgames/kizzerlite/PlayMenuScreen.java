/*
 * Runs the game-mode menu on the same pattern as the main menu. update highlights the row or back
 * button under a press or drag. On a release it switches to the timed, choice, classic or local
 * duel game screen, or back to the main menu. present draws the tile background, each row with its
 * icon, and a frame over the selection.
 */
package com.peldebex.androidgames.kizzerlite;

import android.graphics.Paint;
import android.util.Log;

import com.peldebex.androidgames.platform.Game;
import com.peldebex.androidgames.platform.Graphics;
import com.peldebex.androidgames.platform.Layout;
import com.peldebex.androidgames.platform.Screen;
import com.peldebex.androidgames.platform.android.AdController;

import java.util.List;
import java.util.Random;

//**************************************************************************
// CLASS: 	Menu Screen
//**************************************************************************
public class PlayMenuScreen extends Screen {
	/**
	 * -1 means none; 0 is the back button, and 2, 3, 1 and 4 are the rows at y 240, 320, 400 and
	 * 480. present's switch follows the same mapping.
	 */
	public int selectedButton = -1;
	/**
	 * 0 marks an unfilled tile; drawBoard colors it from Settings.tileColors on first draw.
	 */
	public int[][] tiles = new int[10][10];
	public Random random;
	private AdController adController;
	public Gauge shuffleTimer;
	
	public PlayMenuScreen(Game game, AdController adController) {
		super(game);
		random = new Random();
    	this.adController = adController;
    	// Ads are shown or hidden from Settings.adsEnabled each time this screen is built.
    	this.adController.showAds(Settings.adsEnabled);
    	if(Settings.debugMode) Log.d("PlayMenuScreen", "Cargando PlayMenuScreen con ads " + Settings.adsEnabled);
    	shuffleTimer = new Gauge(5,1);
	}

	@Override
	public void update(float deltaTime) {
		Graphics g = game.getGraphics();
 		List<Layout.Region> regions = game.getLayout().getRegions();
		game.getLayout().getGlyphs(); 
		
		int len = regions.size();
 		for( int i = 0; i < len; i++ ) {
 			Layout.Region r = regions.get(i);
 			// Presses and drags only move the highlight. Releases clear it and
 			// run the action under the touch.
 			if(r.type == 0 || r.type == 2){
 				// Press rows are 80 high and do not overlap (y 241 to 318, 321 to 398 and so on);
 				// the release checks below use 90-high rows.
 				if (isTouchIn(r,0,610,70,70)) {
 					selectedButton = 0;
 				}
 				if (isTouchIn(r,0,240,g.getWidth(),80)){ 					
 					selectedButton = 2; 				
 				}
 				if (isTouchIn(r,0,320,g.getWidth(),80)){ 					
 					selectedButton = 3; 				
 				}				
				if (isTouchIn(r,0,400,g.getWidth(),80)){ 					
 					selectedButton = 1; 				
 				}		
 				if (isTouchIn(r,0,480,g.getWidth(),80)){ 					
 					selectedButton = 4; 				
 				}		
 			}
 			if(r.type == 1){
 				selectedButton = -1;
  				// Release checks run in order and the first match acts; with 90-high rows, a
  				// release at y 321 to 328 still starts the timed game. Each action returns, so
  				// shuffleTimer is not advanced in that frame.
  				if (isTouchIn(r,0,610,70,70)){	
					if(Settings.soundEnabled) Assets.clickSound.play(1);
 					game.setScreen(new MainMenuScreen(game, adController)); 					
 					return;
 				}				
  
  				if(isTouchIn(r,0,240,g.getWidth(),90)){ 					
					if(Settings.soundEnabled) Assets.clickSound.play(1);
 					game.setScreen(new TimedGameScreen(game, adController)); 				
 					return;
 				}
 				
  				//****** PULSADO ELECCION *****
 				if(isTouchIn(r,0,320,g.getWidth(),90)){ 			
					if(Settings.soundEnabled) Assets.clickSound.play(1);
 					game.setScreen(new ChooseGameScreen(game, adController)); 				
 					return;
 				}
 				
  				//****** PULSADO CLASICO *****
 				if(isTouchIn(r,0,400,g.getWidth(),90)){ 			
					if(Settings.soundEnabled) Assets.clickSound.play(1);
 					game.setScreen(new ClassicGameScreen(game, adController)); 				
 					return;
 				}
 				
  				//****** PULSADO DUELO LOCAL *****
 				if(isTouchIn(r,0,480,g.getWidth(),90)){ 			
					if(Settings.soundEnabled) Assets.clickSound.play(1);
 					game.setScreen(new LocalDuelGameScreen(game, adController)); 				
 					return;
 				}
 			}
 		}
 		// In debug mode this draws from update, not present, at the top-left corner with the
 		// tile's size.
 		if(Settings.debugMode) g.drawLine(0, 0, 48, 80, 0xFF000000);

 		shuffleTimer.update(deltaTime);
	}
	
	/**
	 * Both bounds are exclusive, so x = 0 with width 70
	 * accepts 1 to 68.
	 */
	private boolean isTouchIn(Layout.Region r, int x, int y, int width, int height){
		return (r.x > (x) && r.x < (x+width-1) && r.y > (y) && r.y < (y+height-1));
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
 
		//***** BACKGROUND + BOARD + FLAG *****
		drawBoard();
 		
 		//****** PLAY *****
 		g.drawText(Assets.typeface, "Jugar", 180, 210, 50, 0xFFFFFFFF, Paint.Align.CENTER);
 		
 		//****** TIEMPO *****
 		g.drawPixmapScaled(Assets.smallIcons,22,257,0,45,65,45);
 		g.drawText(Assets.typeface, "Tiempo", 96, 295, 40, 0xFFFFFFFF, Paint.Align.LEFT);

 		//****** ELECCION *****
 		g.drawPixmapScaled(Assets.smallIcons,22,337,65,90,65,45);
 		g.drawText(Assets.typeface, "Elección", 96, 377, 40, 0xFFFFFFFF, Paint.Align.LEFT);
 		
  		//****** CLASICO *****
 		g.drawPixmapScaled(Assets.smallIcons,22,417,0,0,65,45);
 		g.drawText(Assets.typeface, "Clásico", 96, 455, 40, 0xFFFFFFFF, Paint.Align.LEFT);
 		
  		//****** DUELO LOCAL *****
 		g.drawPixmapScaled(Assets.smallIcons,22,497,0,90,65,45);
 		g.drawText(Assets.typeface, "Duelo Local", 96, 535, 40, 0xFFFFFFFF, Paint.Align.LEFT);
 		
 		//****** BACK *****
		g.drawPixmapScaled(Assets.buttons, 0,610,70,70,70,70);

		//****** SELECTION FRAME ******
		switch(selectedButton){
			// Cases follow the selectedButton codes set in update, not the order of the rows.
			case 0: g.drawPixmapScaled(Assets.buttonsOn, 0,610,70,70,70,70); break;
			case 1: g.drawPixmap(Assets.optionOn, 0, 400); break;
			case 2: g.drawPixmap(Assets.optionOn, 0, 240); break;
			case 3: g.drawPixmap(Assets.optionOn, 0, 320); break;
			case 4: g.drawPixmap(Assets.optionOn, 0, 480); break;
		}
	}
	
	/**
	 * Uses the same board as the main menu, colored from Settings.tileColors. Unfilled tiles get a
	 * random color, and when shuffleTimer reads 0, one random tile is recolored and the timer is
	 * reset.
	 */
	public void drawBoard(){
		Graphics g = game.getGraphics();
 		for(int i = 0; i < 10; i++){
 			for(int j = 0; j < 10; j++){
				if(tiles[i][j] == 0) tiles[i][j] = Settings.tileColors[random.nextInt(6)];
				if(shuffleTimer.value == 0){ 
					tiles[random.nextInt(10)][random.nextInt(10)] = Settings.tileColors[random.nextInt(6)];
					shuffleTimer.reset();
				}
 				g.drawLine(i*48, j*80, 48, 80, tiles[i][j]);
			}
 		}
 		
		//BOARD
 		g.drawLine(0, 120, 360, 560,Settings.boardColor);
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
