/*
 * Base class for game screens holding their Game; GameView calls update then present each frame
 * with elapsed seconds.
 */
package com.peldebex.androidgames.platform;

public abstract class Screen {
	protected final Game game;
	
	public Screen(Game game){
		this.game = game;
	}
	
	public abstract void update(float deltaTime);
	public abstract void present(float deltaTime);
	public abstract void pause();
	public abstract void resume();
	public abstract void dispose();
}
