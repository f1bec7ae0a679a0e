/*
 * Player-controlled basket that stores its center position and draws its bitmap centered there. It
 * also tracks whether a touch has grabbed it, so that drags can move it.
 */
package com.evvavel.games.fruitbasketlite.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evvavel.games.fruitbasketlite.physics.Velocity;

public class Basket {
	
	private Bitmap bitmap = null;
	private float x = 0f;
	private float y = 0f;
	
	private boolean caught = false;
	
	private Velocity velocity = null;
	
	public Basket(Bitmap bitmap, float x, float y) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		velocity = new Velocity();
		velocity.setSpeed(6);
	}
	
	public float getX() {
		return x;
	}
	
	public void setX(float x) {
		this.x = x;
	}
	
	/**
	 * A touch catches the basket when it lands within one full bitmap width and height of the
	 * center. For example, a bitmap 70 wide centered at x=240 accepts x from 170 to 310.
	 */
	public void checkCatch(float x, float y) {
		if (x >= this.x - bitmap.getWidth() && x <= this.x + bitmap.getWidth()) {
			if (y >= this.y - bitmap.getHeight() && y <= this.y + bitmap.getHeight()) {
					setCaught(true);
			} else {
				setCaught(false);
			}
		} else {
			setCaught(false);
		}
	}
	
	public void draw(Canvas canvas) {
		canvas.drawBitmap(bitmap, this.x - (bitmap.getWidth() / 2), this.y - (bitmap.getHeight() / 2), null);
	}

	public void setCaught(boolean b) {
		caught = b;
	}

	public float getY() {
		return this.y;
	}

	public boolean isCaught() {
		return caught;
	}
}
