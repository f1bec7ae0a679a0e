/*
 * Plays one whole game with no device. It waits out the splash in 100 ms steps until an activity
 * has been started, then builds GamePlayActivity from that very intent and gives its GameView a
 * holder whose every lockCanvas wraps one shared 480x800 bitmap. Once surfaceCreated has run,
 * frames are drawn in real time, so each drag step sleeps 20 ms and then idles the main looper so
 * UI-thread work, such as showing the results, can run. The loop ends when the results appear or
 * after 6000 steps.
 */
package com.evvavel.games.fruitbasketlite;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.evvavel.games.fruitbasketlite.view.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: `mvn test -Dtest=Play`. Robolectric is the host: it opens the launcher, hands the
 * game a 480x800 surface, and a player drags the basket to and fro until the game ends. Writes
 * target/play-middle.png and target/play-last.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	@Test
	public void play() throws Exception {
		RockingGamesActivity splash = Robolectric.buildActivity(RockingGamesActivity.class).setup().get();
		Intent started = null;
		while (started == null) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			started = shadowOf(splash).getNextStartedActivity();
		}
		GamePlayActivity game = Robolectric.buildActivity(GamePlayActivity.class, started).setup().get();
		GameView view = game.findViewById(R.id.game_view);
		final Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Every frame lands in the same bitmap, so saving it captures the last drawn frame.
		SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			public Canvas lockCanvas() {
				return new Canvas(frame);
			}
		};
		view.surfaceChanged(holder, 0, 480, 800);
		view.surfaceCreated(holder);

		TextView results = game.findViewById(R.id.results);
		long start = SystemClock.uptimeMillis();
		float x = 240f, step = 8f;
		// The basket starts centred at 240, and y 692 lies in its hit area, so this press grabs
		// it.
		view.onTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 692f, 0));
		// At 20 ms a step, 6000 steps give the game about two minutes.
		for (int i = 0; results.getVisibility() != View.VISIBLE && i < 6000; i++) {
			// Turns before x would leave 40..440: at x = 440 with step 8, 448 > 440 flips step to
			// -8 and x goes back to 432.
			if (x + step < 40f || x + step > 440f) {
				step = -step;
			}
			x += step;
			view.onTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_MOVE, x, 692f, 0));
			// Step 1000 is about 20 seconds in.
			if (i == 1000) {
				save(holder, frame, "target/play-middle.png");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Releases the basket before the last frame is saved.
		view.onTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_UP, x, 692f, 0));
		save(holder, frame, "target/play-last.png");
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("Results: " + results.getText().toString().replace('\n', ' ')
				+ (results.getVisibility() == View.VISIBLE ? "" : " (the game did not end in time)"));
		System.out.println("Rate prompt opened: " + (prompt != null && prompt.isShowing()));
	}

	/**
	 * Holding the holder's lock means the PNG never catches a half-drawn frame.
	 */
	private static void save(SurfaceHolder holder, Bitmap frame, String path) throws Exception {
		// The render thread draws under the holder's lock.
		synchronized (holder) {
			try (FileOutputStream out = new FileOutputStream(path)) {
				frame.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}
}
