/*
 * Rising, fading text label: each update moves it up one pixel and lowers alpha by 0.04, so it is
 * marked finished after about 25 updates.
 */
package com.evvavel.games.fruitbasketlite.sprites;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

public class FloatingText {
	
	private Paint paint = new Paint();
	private float alpha = 1.0f;
	
	private PointF position = null;
	private String text = null;
	
	public boolean finished = false;
	
	public FloatingText(PointF position, String text) {
		this.position = position;
		this.text = text;
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(30f);
		paint.setAntiAlias(true);
		paint.setColor(Color.YELLOW);
	}
	
	public void update() {
		position.y-= 1f;
		alpha -= 0.04;
		if (alpha <= 0f) {
			finished = true;
		}
	}
	
	public void draw(Canvas canvas) {
		// Alpha in the range 0 to 1 is scaled to Paint's 0 to 255 range; for example, 0.5 gives
		// 127.
		paint.setAlpha((int)(alpha * 255));
		canvas.drawText(text, position.x-10, position.y, paint);
	}

}
