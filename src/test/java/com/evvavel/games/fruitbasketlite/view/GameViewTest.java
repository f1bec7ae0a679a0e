/*
 * Each test gets a fresh activity and its GameView and steps the game by hand: tick calls update
 * then drawFrame into a 480x800 bitmap, so no render thread runs unless a test hands the view a
 * surface. Positions are read back from pixels with find; basketX turns the basket's left edge
 * into its centre, and dragBasket grabs at that centre. Scores are read straight from view.score
 * and view.missed.
 */
package com.evvavel.games.fruitbasketlite.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.evvavel.games.fruitbasketlite.GamePlayActivity;
import com.evvavel.games.fruitbasketlite.R;
import com.evvavel.games.fruitbasketlite.engine.RenderThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Drives the GameView that the game layout holds by its own update, drawFrame and onTouchEvent,
 * and finds fruits and the basket in the drawn frame as a player does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameViewTest {

	/**
	 * The tests compare pixels with these exact ARGB values, so GameView must paint these colours
	 * precisely.
	 */
	static final int APPLE = 0xffe01010, BASKET = 0xff8b5a2b, BACKGROUND = 0xff2040a0;

	GamePlayActivity activity;
	GameView view;
	Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);

	@Before
	public void start() {
		activity = Robolectric.buildActivity(GamePlayActivity.class).setup().get();
		view = activity.findViewById(R.id.game_view);
		// One tick so that frame holds a drawn first frame before each test.
		tick(1);
	}

	void tick(int n) {
		for (int i = 0; i < n; i++) {
			view.update();
			view.drawFrame(new Canvas(frame));
		}
	}

	void touch(int action, float x, float y) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** The top-left pixel, at or below row, of the first thing drawn near color. */
	Point find(Bitmap b, int color, int row) {
		// Scans rows top-down, each left to right, so the first match is the topmost, then
		// leftmost; each colour channel may differ by up to 39, and alpha is ignored.
		for (int y = row; y < b.getHeight(); y++) {
			for (int x = 0; x < b.getWidth(); x++) {
				int p = b.getPixel(x, y);
				if (Math.abs(Color.red(p) - Color.red(color)) < 40 && Math.abs(Color.green(p) - Color.green(color)) < 40
						&& Math.abs(Color.blue(p) - Color.blue(color)) < 40) {
					return new Point(x, y);
				}
			}
		}
		return null;
	}

	int basketX() {
		view.drawFrame(new Canvas(frame));
		// Starting at row 600 skips falling fruit; the basket's left edge is 205 at the start, and
		// 205 + 35 = 240, its centre.
		return find(frame, BASKET, 600).x + 35;
	}

	void dragBasket(float x) {
		// Pressing at the current centre makes sure the press lands in the hit area.
		touch(MotionEvent.ACTION_DOWN, basketX(), 692f);
		touch(MotionEvent.ACTION_MOVE, x, 692f);
		touch(MotionEvent.ACTION_UP, x, 692f);
	}

	@Test
	public void renderThreadDrawsScaledFramesUntilTheSurfaceGoes() throws Exception {
		final Bitmap surface = Bitmap.createBitmap(960, 1600, Bitmap.Config.ARGB_8888);
		final AtomicInteger frames = new AtomicInteger();
		final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			public Canvas lockCanvas() {
				frames.incrementAndGet();
				return new Canvas(surface);
			}
		};
		view.surfaceChanged(holder, 0, 960, 1600);
		view.surfaceCreated(holder);
		// Waits up to about 10 seconds for three frames.
		for (int i = 0; i < 1000 && frames.get() < 3; i++) {
			Thread.sleep(10);
		}
		assertTrue(frames.get() >= 3);
		// Destroying the surface stops the thread and joins it.
		Thread destroy = new Thread(() -> view.surfaceDestroyed(holder));
		destroy.start();
		destroy.join(5000);
		assertFalse(destroy.isAlive());
		// Twice the design size: the background fills it, the basket stands at (2 * 205, 2 * 663).
		assertEquals(BACKGROUND, surface.getPixel(959, 1500));
		// Searching from row 0 makes the match the basket's top-left corner.
		assertEquals(new Point(410, 1326), find(surface, BASKET, 0));
		// The HUD, white text along the bottom.
		assertNotNull(find(surface, Color.WHITE, 1500));
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			assertFalse(t instanceof RenderThread);
		}
	}

	@Test
	public void aFruitSpawnsEvery21TicksAndFallsWithGravity() {
		tick(30);
		// Spawned on tick 21, eleven ticks of gravity 0.7: y = -20 + 0.7 * (1 + ... + 11) = 26.2.
		assertEquals(6, find(frame, APPLE, 0).y);
		// Twenty-one ticks later the new fruit is at the old height; searching from row 100 skips
		// it and finds the earlier one.
		tick(21);
		assertEquals(6, find(frame, APPLE, 0).y);
		assertTrue(find(frame, APPLE, 100).y > 300);
	}

	@Test
	public void aGrabbedBasketIsDraggedSidewaysWithinBounds() {
		touch(MotionEvent.ACTION_DOWN, 240f, 692f);
		touch(MotionEvent.ACTION_MOVE, 100f, 692f);
		// The basket's centre follows the finger's x.
		assertEquals(100, basketX());
		// Moves that would put the centre at 35 or 445 are ignored rather than clamped: it stays
		// at 100, not at 36 or 444.
		touch(MotionEvent.ACTION_MOVE, 35f, 692f);
		touch(MotionEvent.ACTION_MOVE, 445f, 692f);
		assertEquals(100, basketX());
		touch(MotionEvent.ACTION_UP, 100f, 692f);
		// After release, moves no longer move the basket.
		touch(MotionEvent.ACTION_MOVE, 300f, 692f);
		assertEquals(100, basketX());
	}

	/**
	 * Moves back to 240 and releases, so each probe starts with the basket in the same place.
	 */
	boolean grabs(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, 100f, y);
		boolean grabbed = basketX() == 100;
		touch(MotionEvent.ACTION_MOVE, 240f, y);
		touch(MotionEvent.ACTION_UP, 240f, y);
		return grabbed;
	}

	@Test
	public void theHitAreaIsTwiceTheBasketAndATouchOutsideItDoesNotGrab() {
		// 170 = 240 - 70, twice the basket's half-width of 35; 169 misses. Rows 692 and 750 grab,
		// rows 633 and 751 don't.
		assertTrue(grabs(170f, 692f));
		assertFalse(grabs(169f, 692f));
		assertTrue(grabs(310f, 750f));
		assertFalse(grabs(240f, 751f));
		assertFalse(grabs(240f, 633f));
	}

	@Test
	public void aCaughtFruitScoresWithAPopupAndTheBonusSound() throws Exception {
		tick(30);
		// Plus 20 aims under the apple rather than at its left edge; the clamp keeps the target
		// within the 36..444 that a drag accepts.
		dragBasket(Math.max(36, Math.min(444, find(frame, APPLE, 0).x + 20)));
		for (int i = 0; i < 50 && view.score == 0; i++) {
			tick(1);
		}
		assertEquals(1, view.score);
		assertEquals(0, view.missed);
		assertNotNull(find(frame, Color.YELLOW, 600));
		// soundPool is private, so reflection fetches it for its shadow.
		Field sound = GameView.class.getDeclaredField("soundPool");
		sound.setAccessible(true);
		assertTrue(shadowOf((SoundPool) sound.get(view)).wasResourcePlayed(R.raw.bonus));
	}

	@Test
	public void aMissedFruitLiesAt750For25TicksThenFadesAway() {
		tick(30);
		int x = find(frame, APPLE, 0).x + 20;
		// Drags to the far side from the fruit so that it is missed.
		dragBasket(x < 240 ? 440f : 40f);
		for (int i = 0; i < 50 && view.missed == 0; i++) {
			tick(1);
		}
		assertEquals(1, view.missed);
		// A missed apple's top lies at row 730.
		assertEquals(730, find(frame, APPLE, 650).y);
		// The next fruit is caught before it could land on this one.
		dragBasket(Math.max(36, Math.min(444, find(frame, APPLE, 100).x + 20)));
		// Twenty-four ticks later the missed apple still shows; on the 25th it starts to change,
		// and 12 ticks later only background remains.
		tick(24);
		assertEquals(APPLE, frame.getPixel(x, 749));
		tick(1);
		assertTrue(frame.getPixel(x, 749) != APPLE);
		tick(12);
		assertEquals(BACKGROUND, frame.getPixel(x, 749));
		assertEquals(1, view.missed);
	}

	@Test
	public void theGameEndsWhenAll50AreCaughtOrMissedAndShowsTheResults() {
		TextView results = activity.findViewById(R.id.results);
		// Fruits spawn at ticks 21, 42, ..., 1050; at i = 1060, 1062 ticks have run and the last
		// fruit has fallen for 12, so the game is expected to still be running.
		for (int i = 0; i < 2000 && results.getVisibility() != View.VISIBLE; i++) {
			tick(1);
			if (i == 1060) {
				assertEquals(View.GONE, results.getVisibility());
			}
		}
		assertEquals(50, view.score + view.missed);
		// Both lines use the format built by showResults.
		assertEquals("Saved: " + view.score + "/50\nMissed: " + view.missed + "/50", results.getText().toString());
	}
}
