package com.evvavel.games.fruitbasketlite.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Sprite {
	
	@SuppressWarnings("unused")
	private float x = 0f;
	@SuppressWarnings("unused")
	private float y = 0f;
	private Bitmap bitmap = null;
	
	public Sprite(Bitmap b, float x, float y) {
		this.bitmap = b;
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Draws a frame of the background 
	 * 
	 * @param canvas	The canvas we are drawing the animation on
	 */
	public void draw(Canvas canvas) {
		// Always drawn at the origin. The x and y passed to the constructor do not affect
		// placement.
		canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
	}

}
