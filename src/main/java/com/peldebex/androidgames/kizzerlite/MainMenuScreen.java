/*
 * Runs the main menu. Each frame, update reads touch regions from the layout and highlights the
 * control under a press or drag. On a release it toggles sound, signs in or out, opens a web page,
 * reports or runs the hourly joker draw, or switches to another screen. present draws the animated
 * tile background, the texts and icon buttons, and a frame over the control that selectedButton
 * names. checkBonusCoin runs from the constructor under the conditions noted there and from the
 * joker button, keeping its timestamp and count in StatsManager.stats.jokerState.
 */
package com.peldebex.androidgames.kizzerlite;

import android.graphics.Paint;
import android.util.Log;
import android.widget.Toast;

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
public class MainMenuScreen extends Screen {
	/**
	 * -1 means nothing is highlighted; 1 to 4 are the menu rows, and 38, 98, 158, 218 and 278 are
	 * the icon buttons, named by the x at which present draws them.
	 */
	public int selectedButton = -1;
	/**
	 * 0 marks a tile not yet colored; drawBoard fills it on first draw, and since no entry of
	 * tileColors is 0, a filled tile stays filled.
	 */
	public int[][] tiles = new int[10][10];
	public int[] tileColors = {0xFF66B032, 0xFFFEFE33, 0xFFFB9902, 0xFFFE2712, 0xFF8601AF, 0xFF0247FE};
	public Random random;
	private AdController adController;
	public Gauge shuffleTimer; 
	
	public MainMenuScreen(Game game, AdController adController) {
		super(game);
		random = new Random();
    	this.adController = adController;
    	this.adController.showAds(Settings.adsEnabled);
    	if(Settings.debugMode) Log.d("MainMenuScreen", "Cargando MainMenuScreen con ads " + Settings.adsEnabled);
    	shuffleTimer = new Gauge(5,1);
    	// The hourly bonus draw runs only when proVersion is off, the Google API is connected and no
    	// stats read is pending.
    	if (!Settings.proVersion && game.getGoogleApi().c() && !StatsManager.readPending){
    		checkBonusCoin();
    	}
	}

	@Override
	public void update(float deltaTime) {
		Graphics g = game.getGraphics();
 		List<Layout.Region> regions = game.getLayout().getRegions();
		game.getLayout().getGlyphs(); 
		
		int len = regions.size();
 		// A release that triggers an action returns from update, so later regions are not
 		// processed and shuffleTimer is not advanced in that frame.
 		for( int i = 0; i < len; i++ ) {
 			Layout.Region r = regions.get(i);
 			// Presses and drags only move the highlight. Releases clear it and
 			// run the action under the touch.
 			if(r.type == 0 || r.type == 2){
 				// The press checks are not exclusive: the rows at y 260 and 330 both accept y 331
 				// to 338, and the later check wins, so a press at y 335 selects 2.
 				if (isTouchIn(r,38,580,70,70)) {
 					selectedButton = 38;
 				}
 				if (isTouchIn(r,108,580,70,70)) {
 					selectedButton = 98;
 				}
 				if (isTouchIn(r,168,580,70,70)) {
 					selectedButton = 158;
 				}
 				if (isTouchIn(r,228,580,70,70)) {
 					selectedButton = 218;
 				}
				if (isTouchIn(r,288,580,70,70)) {
					selectedButton = 278;
				}
 				if (isTouchIn(r,0,260,g.getWidth(),80)){ 					
 					selectedButton = 1; 				
 				}
 				if (isTouchIn(r,0,330,g.getWidth(),80)){ 					
 					selectedButton = 2; 				
 				}				
				if (isTouchIn(r,0,400,g.getWidth(),80)){ 					
 					selectedButton = 3; 				
 				}		
 				if (isTouchIn(r,0,470,g.getWidth(),80)){ 					
 					selectedButton = 4; 				
 				}
 			}
 			if(r.type == 1){
 				selectedButton = -1;
 				// Release rectangles differ from the press ones; the sound button accepts x 44 to
 				// 111 here. The checks run in order and only the first match acts, so x 104 to 111
 				// toggles sound rather than the sign-in.
 				if(isTouchIn(r,43,580,70,70)){
 					// The new setting is saved at once; the click sound plays only when sound has
 					// just been turned on.
 					Settings.soundEnabled = !Settings.soundEnabled;
 					if(Settings.soundEnabled) {
 						game.getActionResolver().showToast("Sonido activado",Toast.LENGTH_SHORT);
 						Assets.clickSound.play(1);
 					}else{
 						game.getActionResolver().showToast("Sonido desactivado",Toast.LENGTH_SHORT);
 					}
 					Settings.saveSettings(game.getFileIO());
 					return;
 				}
 				
				//****** GOOGLE API SIGN *****
 				if(isTouchIn(r,103,580,70,70)){
					if(Settings.soundEnabled) Assets.clickSound.play(1);
					if(!game.getActionResolver().isSignedIn()){
						game.getActionResolver().signIn();
					}else{
						game.getActionResolver().signOut();
					}
 					return;
 				}
 				
  				//****** FB *****
 				if(isTouchIn(r,163,580,70,70)){
					if(Settings.soundEnabled) Assets.clickSound.play(1);
 					game.getActionResolver().openUrl("https://facebook.example/pages/quizgame/100000000000000");
 					return;
 				}
 				
  				//****** TWEETER *****
 				if(isTouchIn(r,223,580,70,70)){
					if(Settings.soundEnabled) Assets.clickSound.play(1);
 					game.getActionResolver().openUrl("http://twitter.example/#!/quizstudio");
 					return;
 				}
 				
 				//****** COMODINES *****
 				if(isTouchIn(r,283,580,70,70)){
					if(Settings.soundEnabled) Assets.clickSound.play(1);
 					if(game.getGoogleApi().c()){
 						// jokerState[0] holds the time of the last draw in milliseconds, and
 						// timeLeft is the seconds until an hour has passed. A draw 20 minutes ago
 						// gives 2400 s, leftMin 40 and a toast saying 40 minutes; at 0 or below, a
 						// new draw runs instead.
 						long timeLeft = ((StatsManager.stats.jokerState[0] + 3600000)-System.currentTimeMillis())/1000;
 						if(timeLeft > 0){

 							long leftMin = timeLeft/60;
 							int minutes = (int)(leftMin%60);
 							long leftHrs = leftMin/60;
 							
 							game.getActionResolver().showToast("Tienes " + StatsManager.stats.jokerState[1] + (StatsManager.stats.jokerState[1]==1?" comodín":" comodines") + "\nDentro de " + minutes + " minutos tendrás una nueva oportunidad para conseguir uno.",Toast.LENGTH_LONG);
 							
 						}else{
 							checkBonusCoin();
 						}
 					}else{
 						game.getActionResolver().showToast("No se puede comprobar si tienes comodines ya que no estás conectado a Google Play Games.",Toast.LENGTH_LONG);	
 					}
 					return;
 				}
 				
  				//****** PULSADO PLAY *****
 				if(isTouchIn(r,0,240,g.getWidth(),90)){ 					
					// Row checks here are 90 high and overlap by eight pixels: y 321 to 328
					// matches both Play and scores, and Play is checked first. Each row replaces
					// this screen and passes on the same ad controller.
					if(Settings.soundEnabled) Assets.clickSound.play(1);
 					game.setScreen(new PlayMenuScreen(game, adController)); 				
 					return;
 				}
 				
  				//****** PULSADO PUNTUACIÓN *****
 				if(isTouchIn(r,0,320,g.getWidth(),90)){ 					
					if(Settings.soundEnabled) Assets.clickSound.play(1);
 					game.setScreen(new ScoringMenuScreen(game, adController)); 				
 					return;
 				}
 				
  				//****** PULSADO ESTADISTICAS *****
 				if(isTouchIn(r,0,400,g.getWidth(),90)){ 					
					if(Settings.soundEnabled) Assets.clickSound.play(1);
 					game.setScreen(new StatsScreen(game, adController)); 					
 					return;
 				}
 				
  				//****** PULSADO AYUDA *****
 				if(isTouchIn(r,0,480,g.getWidth(),90)){ 					
					if(Settings.soundEnabled) Assets.clickSound.play(1);
					game.setScreen(new HelpScreen(game, adController)); 					
 					return;
 				}
 			}
 		}
 		shuffleTimer.update(deltaTime);
	}
	
	/**
	 * Both bounds are exclusive, so x = 38 with width 70
	 * accepts 39 to 106.
	 */
	private boolean isTouchIn(Layout.Region r, int x, int y, int width, int height){
		return (r.x > (x) && r.x < (x+width-1) && r.y > (y) && r.y < (y+height-1));
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
 
		//***** BACKGROUND + BOARD + FLAG *****
		drawBoard();
		
		if(Settings.proVersion) g.drawPixmap(Assets.pro, 288, 160);
		
		
		//***** CONFIG *****
		if(Settings.soundEnabled){
			// The source x picks the sprite cell: column 0 while sound is on, 70 while it is off.
			g.drawPixmapScaled(Assets.buttons, 38,580,0,0,70,70);
		}else{
			g.drawPixmapScaled(Assets.buttons, 38,580,70,0,70,70);
		}
		
		//***** GOOGLE API SIGN *****
		g.drawPixmapScaled(Assets.buttons, 98,580,70,140,70,70);
		g.drawLine(108,630, 10, 10, game.getGoogleApi().c()?0xFF00FF00:0xFFFF0000);
		
		//***** FACEBOOK VISIT *****
		g.drawPixmapScaled(Assets.buttons, 158,580,140,0,70,70);
		
		//***** TWEETER VISIT *****
		g.drawPixmapScaled(Assets.buttons, 218,580,140,70,70,70);
		
		//***** CONSUMABBLE BONUS *****
		g.drawPixmapScaled(Assets.buttons, 278,580,140,140,70,70);
		// The marker next to the joker button is green while at least one joker is held and red
		// otherwise.
		g.drawLine(288,630, 10, 10, StatsManager.stats.jokerState[1] > 0?0xFF00FF00:0xFFFF0000);
		
 		//****** PLAY *****
 		g.drawText(Assets.typeface, "JUGAR", 48, 295, 40, 0xFFFFFFFF, Paint.Align.LEFT);
 		
 		//****** PUNTUACIÓN *****
		g.drawText(Assets.typeface, "Puntuación", 48, 375, 40, 0xFFFFFFFF, Paint.Align.LEFT);
				
		//****** STATS *****
		g.drawText(Assets.typeface, "Estadísticas", 48, 455, 40, 0xFFFFFFFF, Paint.Align.LEFT);
 
 		//****** HELP *****
		g.drawText(Assets.typeface, "Ayuda", 48, 535, 40, 0xFFFFFFFF, Paint.Align.LEFT);

		
		//****** SELECTION FRAME ******
		switch(selectedButton){
			// Each case redraws the highlighted image where the plain control was drawn; icon
			// cases copy the same cell from buttonsOn.
			case 1: g.drawPixmap(Assets.optionOn, 0, 240); break;
			case 2: g.drawPixmap(Assets.optionOn, 0, 320); break;
			case 3: g.drawPixmap(Assets.optionOn, 0, 400); break;
			case 4: g.drawPixmap(Assets.optionOn, 0, 480); break;
			// The sound button picks its highlighted cell by the same on or off rule used above.
			case 38: if(Settings.soundEnabled) g.drawPixmapScaled(Assets.buttonsOn, 38,580,0,0,70,70);
				else g.drawPixmapScaled(Assets.buttonsOn, 38,580,70,0,70,70);
				break;
			case 98: g.drawPixmapScaled(Assets.buttonsOn, 98,580,70,140,70,70); break;
			case 158: g.drawPixmapScaled(Assets.buttonsOn, 158,580,140,0,70,70); break;
			case 218: g.drawPixmapScaled(Assets.buttonsOn, 218,580,140,70,70,70); break;
			case 278: g.drawPixmapScaled(Assets.buttonsOn, 278,580,140,140,70,70); break;
		}


		//***** DEBUG *****
		if(Settings.debugMode){
			g.drawText(Assets.typeface, "Debug enabled", 5, g.getHeight()-15-75, 30, 0xFF000000, Paint.Align.LEFT);
		}

	}
	
	/**
	 * Draws a 10 by 10 grid of 48 by 80 tiles from the stored colors. Whenever shuffleTimer reads
	 * 0, one random tile gets a new random color and the timer is reset; update is what advances
	 * the timer.
	 */
	public void drawBoard(){
		Graphics g = game.getGraphics();
 		for(int i = 0; i < 10; i++){
 			for(int j = 0; j < 10; j++){
				if(tiles[i][j] == 0) tiles[i][j] = tileColors[random.nextInt(6)];
				if(shuffleTimer.value == 0){ 
					tiles[random.nextInt(10)][random.nextInt(10)] = tileColors[random.nextInt(6)];
					shuffleTimer.reset();
				}
 				g.drawLine(i*48, j*80, 48, 80, tiles[i][j]);
			}
 		}
 		
		//BOARD
 		g.drawLine(0, 120, 360, 560,Settings.boardColor);
		g.drawPixmap(Assets.logo, 48, 160);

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
	
	/**
	 * Does nothing until at least an hour (3 600 000 ms) has passed since jokerState[0]. Then a
	 * generator seeded with the clock picks from 0 to 98, and only 66 wins, one chance in 99. Win
	 * or lose, jokerState[0] becomes now, so the next draw waits another hour; a toast reports the
	 * result and the stats are saved.
	 */
	public void checkBonusCoin(){
		Log.v("MainMenuScreen", "Ultima ejecución " + StatsManager.stats.jokerState[0]+ " / Actual " + System.currentTimeMillis() + " / Diferencia " + (System.currentTimeMillis()-StatsManager.stats.jokerState[0]));
		if(StatsManager.stats.jokerState != null){
			if( (System.currentTimeMillis()-StatsManager.stats.jokerState[0])>=3600000 ){
						
				Random r = new Random( System.currentTimeMillis() );
				if ( r.nextInt(99)==66){
					StatsManager.stats.jokerState[0] = System.currentTimeMillis();
					StatsManager.stats.jokerState[1]++;
					game.getActionResolver().showToast("¡Has ganado un comodín!\nDentro de 60 minutos tendrás una nueva oportunidad.", Toast.LENGTH_LONG);
					Log.v("MainMenuScreen", "Comodin conseguido " + StatsManager.stats.jokerState[1]);
				}else{
					StatsManager.stats.jokerState[0] = System.currentTimeMillis();
					game.getActionResolver().showToast("Esta vez no has ganado un comodín pero dentro de 60 minutos tendrás una nueva oportunidad.", Toast.LENGTH_LONG);
					Log.v("MainMenuScreen", "Comodin NO conseguido " + StatsManager.stats.jokerState[1]);
				}
				StatsManager.saveStats(game.getGoogleApi(), game.getFileIO());
			}			
		}			
	}
	
}
