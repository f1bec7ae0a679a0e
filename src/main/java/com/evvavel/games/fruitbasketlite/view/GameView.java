package com.evvavel.games.fruitbasketlite.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evvavel.games.fruitbasketlite.FruitBasketLite;
import com.evvavel.games.fruitbasketlite.GamePlayActivity;
import com.evvavel.games.fruitbasketlite.R;
import com.evvavel.games.fruitbasketlite.TrackerType;
import com.evvavel.games.fruitbasketlite.sprites.Basket;
import com.evvavel.games.fruitbasketlite.sprites.Fruit;
import com.evvavel.games.fruitbasketlite.sprites.FloatingText;
import com.evvavel.games.fruitbasketlite.sprites.ScoreHud;
import com.evvavel.games.fruitbasketlite.sprites.Sprite;
import com.evvavel.games.fruitbasketlite.engine.RenderThread;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls the logic for the sprite, background, scores, and the game board itself.
 */

public class GameView extends SurfaceView implements SurfaceHolder.Callback {
	
	Context context;
	
	private RenderThread renderThread = null;

	private Sprite backgroundSprite = null;
	private Basket basket = null;

	private Fruit loopFruit = null;
	private Fruit spawnFruit = null;
	
	private Bitmap backgroundBitmap = null;
	private Bitmap basketBitmap = null;
	private Bitmap fruitBitmap = null;
	
	float spawnX = 0f;
	float spawnY = 0f;

	private float scaleX = 1f;
	private float scaleY = 1f;
	
	private SoundPool soundPool = null;
	private int soundId = -1;
	
	private List<Fruit> fruits = new ArrayList<Fruit>();

	private boolean spawnReady = false;
	private int spawnTimer;

	int score = 0;
	int missed = 0;
	private boolean gameOver;
	
	/**
	 * Fruits per game. ScoreUpdateTask passes 50 as the total separately, so both must change
	 * together.
	 */
	private int fruitsLeft = 50;
	
	private ScoreHud hud = null;
	private FloatingText popup = null;


	public GameView(Context context) {
		super(context);
		init(context);
	}

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Sets up tracking, bitmaps, sound, the background, the basket
	 * and the render thread.
	 * 
	 * @param context The interface to global state
	 */
	private void init(Context context) {
		this.getHolder().addCallback(this);
		this.context = context;
		
		// The context must be a GamePlayActivity whose application is FruitBasketLite, or these
		// casts fail.
		Tracker t = ((FruitBasketLite) ((GamePlayActivity) context).getApplication()).getTracker(TrackerType.APP_TRACKER);
		t.setScreenName("Fruit Basket Lite Game View");
		t.send(new HitBuilders.AppViewBuilder().build());

		((GamePlayActivity) context).onGameViewInit();

		backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.play_background);		
		fruitBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.apple);	
		basketBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.basket);

		// Allows up to three overlapping sounds on the music stream.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(context, R.raw.bonus, 1);
		hud = new ScoreHud(context);
		
		createBackground();
		createBasket();
		prepareFruit();
		// Not started here. surfaceCreated replaces it with a started thread, since a Thread
		// cannot be started twice.
		renderThread = new RenderThread(getHolder(), this);

		setFocusable(true);
	}
	
	/**
	 * Runs on the render thread. Clearing running ends the loop after this frame, and the results
	 * are handed to the UI thread.
	 */
	private void endGame(Canvas c) {
		renderThread.setRunning(false);
		((GamePlayActivity) context).runOnUiThread(new ScoreUpdateTask(this));
		((GamePlayActivity) context).onGameOver();
	}
	
	private void checkGameOver() {
		// The game ends only when every fruit has spawned and the list is empty, with each fruit
		// caught or faded out.
		if (fruitsLeft == 0 && fruits != null && fruits.size() < 1) {
			gameOver = true;
		}
	}
	
	/**
	 * Releases the sound pool and nulls the list, HUD and pool. Later update or drawFrame calls
	 * would fail on them, so endGame stops the loop right after. A surface created again after
	 * the game runs this once more, with the pool already gone.
	 */
	public void reset() {
		spawnReady = false;
		basket.setCaught(false);
		basketBitmap = null;
		fruitBitmap = null;
		fruits = null;
		if (soundPool != null) {
			soundPool.release();
		}
		soundPool = null;
		hud = null;
		popup = null;
	}
	
	public void showPopup(int x, int y) {
		PointF position = new PointF();
		position.set(x,y);
		popup = new FloatingText(position, "+1");
	}
	
	/**
	 * Draws the background, the basket, the fruits, the popup and the score,
	 * or ends the game once it is over.
	 * 
	 * @param c	The canvas we are working with to draw our sprite.
	 */
	public void drawFrame(Canvas c) {
		if (c != null) {
			// Maps the 480x800 design space onto the surface, using the factors set in
			// surfaceChanged.
			c.scale(scaleX, scaleY);
			if (gameOver) {
				reset();
				endGame(c);
			} else {
				drawBackground(c);
				drawBasket(c);
				drawFruits(c);
				if (popup != null) {
					popup.draw(c);
				}
				hud.draw(c);
			}
		}
	}

	/**
	 * Moves the coordinate of the fruit as it is falling.
	 */
	public void update() {
		checkGameOver();
		if (!gameOver) {
			// spawnTimer is compared before it increments, so a fruit is released every 21 ticks,
			// about 0.7 s at 30 fps.
			if (!spawnReady && spawnTimer++ == 20) {
				spawnReady = true;
			}
			spawnIfReady();
			// Iterates backwards so that removing the current fruit does not skip the next one.
			for (int i = fruits.size() - 1; i >= 0; i--) {
				loopFruit = fruits.get(i);
				if (loopFruit.state == 0) {
					// Gravity adds 0.7 to the speed each tick. After 10 ticks a fruit moves 7
					// pixels per tick and has fallen 38.5.
					loopFruit.getVelocity().setSpeed(loopFruit.getVelocity().getSpeed() + 0.7f);
					loopFruit.setY(loopFruit.getY() + loopFruit.getVelocity().getSpeed());
					// A fruit that passes y 750 is pinned there, counted as missed and moved to
					// state 1.
					if (loopFruit.getY() > 750f) {
						loopFruit.state = 1;
						loopFruit.setY(750f);
						missed++;
						checkGameOver();
					}
					// Box overlap test using a 20-pixel half size for the fruit and 35 by 29 for
					// the basket, all around centres.
					if (loopFruit.getX() + 20f > basket.getX() - 35f
							&& loopFruit.getX() - 20f < basket.getX() + 35f
							&& loopFruit.getY() + 20f > basket.getY() - 29f
							&& loopFruit.getY() - 20f < basket.getY() + 29f) {
						fruits.remove(loopFruit);
						showPopup((int)basket.getX(), (int)basket.getY());
						soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.5f);
						score++;
						checkGameOver();
					}
				} else if (loopFruit.state == 1) {
					loopFruit.landedTicks++;
					// A landed fruit lies still for 25 ticks before it starts to fade.
					if (loopFruit.landedTicks == 25) {
						loopFruit.state = 2;
					}
				} else if (loopFruit.state == 3) {
					fruits.remove(loopFruit);
				}
			}
			if (popup != null) {
				popup.update();
				if (popup.finished) {
					popup = null;
				}
			}
			hud.setScores(score, missed);
		}
	}

	/**
	 * Draws the background
	 * 
	 * @param canvas
	 */
	public void drawBackground(Canvas canvas) {
		backgroundSprite.draw(canvas);
	}

	/**
	 * Loads the fruit into a Fruit Object
	 */
	public void prepareFruit() {
		// A random x in 20..460 keeps a 20-pixel margin inside the 480-wide design screen.
		spawnX = 20f + (float) (Math.random() * (480f - 40f));
		spawnY = -40f;
		spawnFruit = new Fruit(fruitBitmap, spawnX, spawnY);
	}
	
	/**
	 * Draws the basket
	 * 
	 * @param canvas
	 */
	public void drawBasket(Canvas canvas) {
		basket.draw(canvas);
	}
	
	/**
	 * Loads the basket sprite into a Basket Object
	 */
	public void createBasket() {
		basket = new Basket(basketBitmap, 240f, 692f);
	}

	/**
	 * Draws the fruit objects on the screen as they spawn.
	 * 
	 * @param canvas
	 */
	public void drawFruits(Canvas canvas) {
		for(int i = fruits.size() - 1; i >= 0; i--) {
			Fruit fruit = fruits.get(i);
			fruit.draw(canvas);
		}
	}

	/**
	 * Loads a background sprite into a Sprite object
	 */
	public void createBackground() {
		backgroundSprite = new Sprite(backgroundBitmap, 0, 0);
	}
	
	public void spawnIfReady() {
		if (fruitsLeft > 0 && spawnReady) {
			spawnReady = false;
			spawnTimer = 0;
			float spawnX = 20f + (float) (Math.random() * (480f-40f));
			// Spawns at y -20. With the 20-pixel draw offset, the fruit starts fully above the top
			// edge.
			spawnFruit = new Fruit(fruitBitmap, spawnX, -20f);
			fruits.add(spawnFruit);
			fruitsLeft--;
		}
	}

	/**
	 * Lets the player grab the basket and drag it horizontally.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// Maps touch coordinates back into the 480x800 design space.
		float eventX = event.getX() / scaleX;
		float eventY = event.getY() / scaleY;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			basket.checkCatch(eventX, eventY);
		}
		// Keeps the basket centre between 35 and 445, so its 35-pixel half width stays on screen.
		if (event.getAction() == MotionEvent.ACTION_MOVE && basket.isCaught() && eventX > 35f && eventX < 445f) {
			basket.setX(eventX);
		}
		if (event.getAction() == MotionEvent.ACTION_UP && basket.isCaught()) {
			basket.setCaught(false);
		}
		// Consuming every event, including ACTION_DOWN, keeps the move and up events of the
		// gesture coming.
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The design resolution is 480x800. For example, a 1080x1920 surface gives scaleX 2.25 and
		// scaleY 2.4.
		scaleY = height / 800f;
		scaleX = width / 480f;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Starts a fresh thread only when none is alive, because a finished thread cannot be
		// restarted.
		if (!renderThread.isAlive()) {
			renderThread = new RenderThread(holder, this);
			renderThread.setRunning(true);
			renderThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the loop and waits for the thread to exit, so it stops touching the surface after
		// destruction. An interrupted join is retried.
		renderThread.setRunning(false);
		boolean retry = true;
		while (retry) {
			try {
				renderThread.join();
				retry = false;
			} catch (InterruptedException e) {}
		}
	}
}
