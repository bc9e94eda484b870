/*
 * Loads each image the game draws, then its four sounds and the typeface, and then blocks until
 * the database reports ready. Only after that wait does it set Assets.initialized and copy locale
 * codes into Settings. A reader that sees initialized as true can therefore rely on every field
 * assigned earlier in run being set, pro.png included.
 */
package com.peldebex.androidgames.platform.android;

import android.util.Log;

import com.peldebex.androidgames.kizzerlite.Assets;
import com.peldebex.androidgames.kizzerlite.Settings;
import com.peldebex.androidgames.platform.Game;
import com.peldebex.androidgames.platform.Graphics;
import com.peldebex.androidgames.platform.Graphics.PixelFormat;

/**
 * Posted by loadAssets; runs on the resolver's Handler thread and fills the static Assets fields
 * with images, sounds and the typeface.
 */
class AssetLoadTask implements Runnable {
	final Game game;
	final AndroidActionResolver innerClass;
	
	AssetLoadTask(AndroidActionResolver innerClass, Game game){
		this.innerClass = innerClass;
		this.game = game;
	}

    @Override
    public void run() {
        Graphics g = game.getGraphics();
        if(Settings.debugMode) Log.d("ActionResolverAndroid", "Cargando assets...");
        // All images use ARGB4444, which halves their memory compared with ARGB8888 at the cost of
        // color depth.
        Assets.gameBackgroundOn = g.newPixmap("gamebackgroundon.png", PixelFormat.ARGB4444);
        Assets.gameBackgroundOk = g.newPixmap("gamebackgroundok.png", PixelFormat.ARGB4444);
        Assets.gameBackgroundKo = g.newPixmap("gamebackgroundko.png", PixelFormat.ARGB4444);
        Assets.logo = g.newPixmap("logo.png", PixelFormat.ARGB4444);
        Assets.optionOn = g.newPixmap("optionOn.png", PixelFormat.ARGB4444);
        Assets.buttons = g.newPixmap("buttons.png", PixelFormat.ARGB4444);
        Assets.buttonsOn = g.newPixmap("buttonsOn.png", PixelFormat.ARGB4444);
        Assets.smallIcons = g.newPixmap("smallIcons.png", PixelFormat.ARGB4444);
        Assets.helpScreen = g.newPixmap("helpscreen3.png", PixelFormat.ARGB4444);
        
        // When the loader is AndroidAudio, a missing sound file throws a RuntimeException, which
        // ends this task before initialized is set.
        Assets.koSound = game.getAudioLoader().loadSound("ko.ogg");
        Assets.okSound = game.getAudioLoader().loadSound("ok.ogg");
        Assets.clickSound = game.getAudioLoader().loadSound("click.ogg");
        Assets.tickSound = game.getAudioLoader().loadSound("tick.ogg");

        Assets.typeface = game.getTypeface();
        if(Settings.debugMode) Log.d("ActionResolverAndroid", "Assets cargados correctamente");
        // Ponemos a parte la carga inicial de la base de datos
        if(Settings.debugMode) Log.d("ActionResolverAndroid", "Cargando info de base de datos...");
        Assets.pro = g.newPixmap("pro.png", PixelFormat.ARGB4444);
        // The null check runs first, so isReady is only called on an existing database. Each pass
        // calls getDatabase again, so a database created later is picked up, and the loop spins
        // with no pause until then.
        while(game.getDatabase()==null || !game.getDatabase().isReady()){                  
            if(Settings.debugMode) Log.d("ActionResolverAndroid", "Esperando por BBDD...");
        };  
        if(Settings.debugMode) Log.d("ActionResolverAndroid", "Cargando assets de logros (25)");
        
        if(Settings.debugMode) Log.d("ActionResolverAndroid", "Cargando assets de logros completado");
        
        
        // Set only after the wait, so initialized being true implies both loaded assets and a
        // ready database.
        Assets.initialized = true;
        if(Settings.debugMode) Log.d("ActionResolverAndroid", "Info de base de datos cargados correctamente");
        
        // playerName takes the locale's language code and playerId its country code; an English
        // (United States) locale gives "en" and "US".
        Settings.playerName = innerClass.context.getResources().getConfiguration().locale.getLanguage();
        Settings.playerId = innerClass.context.getResources().getConfiguration().locale.getCountry();
    }
}
