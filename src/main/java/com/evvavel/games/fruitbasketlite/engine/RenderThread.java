package com.evvavel.games.fruitbasketlite.engine;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.evvavel.games.fruitbasketlite.view.GameView;

/**
 * Forms a thread to handle the rendering process.
 * Responsible for drawing the game play board.
 */
public class RenderThread extends Thread {
	
	// Surface holder that can access the physical surface
	private SurfaceHolder holder;
	
	// The actual view that handles inputs and game events
	private GameView view;
	
	private volatile boolean running;
	
	/**
	 * Constructor
	 * 
	 * @param holder The SurfaceHolder that can access the physical surface
	 * @param view The view containing the game
	 */
	public RenderThread(SurfaceHolder holder, GameView view) {
		this.holder = holder;
		this.view = view;
	}
	
	/**
	 * Starts or stops the render loop.
	 * 
	 * @param b true to keep the loop running
	 */
	public void setRunning(boolean b) {
		running = b;
	}
	
	/**
	 * Run method inherited from Thread. Re-draws the screen 30 times per second.
	 */
	@Override
	public void run() {
		// Fixed step: tick advances 33 ms per frame (1000 / 30 in integer math). The thread sleeps
		// only for the time left. A late frame skips the sleep, so later frames catch up.
		long tick = System.currentTimeMillis();
		while(running) {
			Canvas c = null;
			try {
				c = holder.lockCanvas();
				// Update and draw run together under the holder lock, so game state is not changed
				// mid-draw.
				synchronized (holder) {
					view.update();
					view.drawFrame(c);
					tick += 1000 / 30;
					int delay = (int) (tick - System.currentTimeMillis());
					if (delay > 0) {
						try {
							Thread.sleep(delay);
						}
						catch (InterruptedException e) {
						}
					}
				}
			} finally {
				if (c != null) {
					holder.unlockCanvasAndPost(c);
				}
			}
		}
	}

}
