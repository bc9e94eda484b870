/*
 * Shows the splash logo fading in, with a row of dots that grows while assets load, and then opens
 * the main menu. On the first update, while the Gauge still holds 10, it loads the splash image,
 * asks the action resolver to load the assets, and sets a static flag so this runs only once. The
 * Gauge loses one step every 0.2 s. The screen therefore switches only after about 2 seconds and
 * only once Assets.initialized is true.
 */
package com.peldebex.androidgames.kizzerlite;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.peldebex.androidgames.platform.Game;
import com.peldebex.androidgames.platform.Graphics;
import com.peldebex.androidgames.platform.Screen;
import com.peldebex.androidgames.platform.android.AdController;

public class LoadingScreen extends Screen {
	
    public String dots = "";
    public int alpha = 0;
    /**
     * Static, so the flag outlives this instance, and a later LoadingScreen will not load the
     * assets again.
     */
    public static boolean assetsLoaded = false;
    public static Gauge timer;
    
    private AdController adController;
    
	public LoadingScreen(Game game, AdController adController) {
		super(game);
		
		this.adController = adController;
		this.adController.showAds(false);
		
		if (Settings.debugMode) {
			Log.d("LoadingScreen", "Cargando pantalla de loading con ads false");
		}
		
		// Obtenemos un gauge de 10 unidades que decrece de 1 en 1
		timer = new Gauge(10, 1);
	}

    
	@Override
	public void update(float deltaTime) {
		
		Graphics g = game.getGraphics();
		
		// Si el temporizador ha llegado a cero, y además los assets están cargados...
        if ((timer.value == 0) && (Assets.initialized)) {
   		 if (Settings.debugMode) {
            Log.v("LoadingScreen", "Cargando menu principal...");
   		 }
            game.setScreen(new MainMenuScreen(game, adController));
            
        } else {
        	 // On the first update the Gauge still reads 10, because update at the end of this
        	 // method runs after this check.
        	 if (timer.value == 10 && !assetsLoaded) {
            	
        		// Cargamos los recursos en el accionador
        		if (Settings.debugMode) {
	            	Log.v("LoadingScreen", "Cargando assets...");
        		}
	            
	            Assets.splashImage = g.newPixmap("splash.png", Graphics.PixelFormat.RGB565);
	            game.getActionResolver().loadAssets(game);
	            
	            assetsLoaded = true;
           
        	 }
        }
        
       timer.update(deltaTime);
	}

	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();
		
		// Hacemos aparecer el logo progresivamente
        if(alpha < 240)
        		alpha += 20;
        else 
        		alpha = 255;  
        
        // Pintamos el fondo
        g.clear(0xff111111);
        
        // Pintamos el logo
        g.drawPixmapRegion(Assets.splashImage, 0, 650, alpha);
        
        // Pintamos la barra de progreso
        if (timer.value >= 0) {        
            // One dot for each step spent: a value of 7 gives three dots. dots is cleared after
            // drawing, so it does not keep growing from frame to frame.
            for(int i = 10; i > timer.value; i--) {
                dots += ".";
            }        
            
            g.drawText(Assets.typeface, dots, 185, 530, 40, Color.WHITE, Paint.Align.LEFT);  
            dots = "";
         }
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
