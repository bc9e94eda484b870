/*
 * Runs the game loop on its own thread. Each pass measures the seconds elapsed, updates and
 * presents the current screen, then stretches the frame bitmap over the surface. resume starts the
 * loop thread, and pause stops it and waits for it to finish.
 */
package com.peldebex.androidgames.platform.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameView extends SurfaceView implements Runnable {
	Resource game;
	Bitmap frame;
	Thread thread = null;
	SurfaceHolder holder;
	volatile boolean running = false;

	public GameView(Resource game, Bitmap frame) {
		super(game);
		this.game = game;
		this.frame = frame;
		holder = getHolder();
	}

	public void resume() {
		running = true;
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void run() {
		Rect dstRect = new Rect();
		long startTime = System.nanoTime();
		while (running) {
			if (!holder.getSurface().isValid())
				continue;

			// Nanoseconds become seconds here: a gap of 16,666,667 ns gives a deltaTime of about
			// 0.0167.
			float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
			startTime = System.nanoTime();

			game.getCurrentScreen().update(deltaTime);
			game.getCurrentScreen().present(deltaTime);

			Canvas canvas = holder.lockCanvas();
			canvas.getClipBounds(dstRect);
			// The null source rectangle draws the whole frame, scaled to the canvas clip bounds.
			canvas.drawBitmap(frame, null, dstRect, null);
			holder.unlockCanvasAndPost(canvas);
		}
	}

	public void pause() {
		running = false;
		// join is retried after each interrupt, so pause returns only once the loop thread has
		// ended.
		while (true) {
			try {
				thread.join();
				break;
			} catch (InterruptedException e) {
			}
		}
	}
}
