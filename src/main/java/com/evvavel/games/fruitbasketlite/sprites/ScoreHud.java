/*
 * Draws the saved and missed counts along the bottom of the 480x800 game space. setScores must run
 * before draw because the labels start null; GameView calls it on every update.
 */
package com.evvavel.games.fruitbasketlite.sprites;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.evvavel.games.fruitbasketlite.R;

public class ScoreHud {
	
	private Paint paint = new Paint();
	
	private Context context = null;
	
	private String savedLabel = null;
	private String missedLabel = null;
	
	public ScoreHud(Context context) {
		this.context = context;
		paint.setTypeface(Typeface.DEFAULT);
		paint.setARGB(255, 255, 255, 255);
		paint.setTextSize(26f);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
	}
	
	public void setScores(int saved, int missed) {
		// Labels are rebuilt from string resources on each call, for example the label text, then
		// a space, then 12.
		savedLabel = context.getString(R.string.lbl_saved) + " " + saved;
		missedLabel = context.getString(R.string.lbl_missed) + " " + missed;
	}
	
	public void draw(Canvas canvas) {
		canvas.drawText(savedLabel, 12f, 790f, paint);
		canvas.drawText(missedLabel, 320f, 790f, paint);
	}

}
