/*
 * Holds a per-sprite speed that callers read and overwrite; GameView adds gravity to a fruit's
 * speed on each update.
 */
package com.evvavel.games.fruitbasketlite.physics;

public class Velocity {
	
	private float offset = 0f;
	private float speed = 0f;
	@SuppressWarnings("unused")
	private int stepX = 1;
	@SuppressWarnings("unused")
	private int stepY = 1;
	
	public Velocity() {
		this.offset = 0;
		this.speed = 0;
	}
	
	public float getSpeed() {
		return speed;
	}
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	
}
