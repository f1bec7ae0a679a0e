/*
 * Falling fruit sprite whose position, velocity and state are driven by GameView's update loop;
 * only the fade from state 2 to state 3 happens here, inside draw.
 */
package com.evvavel.games.fruitbasketlite.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.evvavel.games.fruitbasketlite.physics.Velocity;

public class Fruit {
	
	private Bitmap bitmap = null;
	private float x = 0f;
	private float y = 0f;
	private float alpha = 1.0f;
	private Velocity velocity = null;
	
	/**
	 * state: 0 falling, 1 landed, 2 fading, 3 ready for removal by GameView. landedTicks counts
	 * ticks spent in state 1.
	 */
	public int state = 0;
	public int landedTicks = 0;
	
	private Paint paint = null;
	
	public Fruit(Bitmap bitmap, float x, float y) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		velocity = new Velocity();
		velocity.setSpeed(0f);
		paint = new Paint();
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	public void setY(float y) {
		this.y = y;
	}

	public void draw(Canvas canvas) {
		if (this.state == 2) {
			// Fading advances once per drawn frame, not per update, lowering alpha by 0.1 each
			// time until it reaches zero and the fruit is marked for removal.
			alpha -= 0.1;
			paint.setAlpha((int)(alpha * 255));
			if (alpha <= 0.0f) {
				state = 3;
			}
		}
		canvas.drawBitmap(bitmap, this.x - 20f, this.y - 20f, paint);
	}

	public Velocity getVelocity() {
		return velocity;
	}
	
}
