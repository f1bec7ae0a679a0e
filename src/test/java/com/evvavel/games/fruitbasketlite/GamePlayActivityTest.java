/*
 * Robolectric tests of the launcher splash and the game screen, run against the ad and analytics
 * classes under stubs, which make no network calls. Each test builds a fresh GamePlayActivity
 * through start(), drives one entry point (the splash delay, onGameOver or showResults) and then
 * reads back what the app left: started intents, the ad objects' state, the latest AlertDialog and
 * the hits kept by the app's Tracker. The rate-prompt tests idle the main looper after a button
 * click, because the answer's effects are expected to arrive through posted work.
 */
package com.evvavel.games.fruitbasketlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GamePlayActivityTest {

	/**
	 * setup() runs create through resume, so the layout, with its GameView, is inflated before a
	 * test touches the activity.
	 */
	private static GamePlayActivity start() {
		return Robolectric.buildActivity(GamePlayActivity.class).setup().get();
	}

	/**
	 * The Tracker under stubs appends every sent hit, so the last element is the newest; with no
	 * hit sent this throws IndexOutOfBoundsException.
	 */
	private static Map<String, String> lastHit(GamePlayActivity a) {
		Tracker t = ((FruitBasketLite) a.getApplication()).getTracker(TrackerType.APP_TRACKER);
		return t.hits.get(t.hits.size() - 1);
	}

	@Test
	public void splashOpensTheGameAndFinishes() {
		RockingGamesActivity splash = Robolectric.buildActivity(RockingGamesActivity.class).setup().get();
		// Advancing the main looper by the splash's 2000 ms lets the posted StartGameTask run; a
		// shorter idle would leave no started activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(GamePlayActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void interstitialLoadsAtStartAndShowsAtGameOver() {
		GamePlayActivity a = start();
		// Loaded already after setup means the load ran while the activity started; afterwards,
		// false means show was called, since the InterstitialAd under stubs clears the flag there.
		assertTrue(a.interstitial.isLoaded());
		a.onGameOver();
		assertFalse(a.interstitial.isLoaded());
		assertEquals(View.GONE, GamePlayActivity.adView.getVisibility());
	}

	@Test
	public void bannerStandsInWhenNoInterstitialHasLoaded() {
		GamePlayActivity a = start();
		// A fresh InterstitialAd that never had loadAd called reports not loaded, which drives the
		// path where no interstitial has loaded.
		a.interstitial = new InterstitialAd(a);
		a.onGameOver();
		assertEquals(View.VISIBLE, GamePlayActivity.adView.getVisibility());
		// A background is the sign that loadAd ran, since the AdView under stubs only sets a
		// colour there.
		assertTrue(GamePlayActivity.adView.getBackground() != null);
	}

	@Test
	public void ofCourseRatesAndStopsThePromptForGood() {
		GamePlayActivity a = start();
		a.showResults(30, 20, 50);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted before the hit and the intent are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Rate", lastHit(a).get("category"));
		assertEquals("Rated Yes", lastHit(a).get("action"));
		Intent market = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.evvavel.games.fruitbasketlite", market.getDataString());
		assertTrue(a.isFinishing());

		// Preferences outlive the activity within one test, so this second game reads
		// open_for_rating as false and opens no dialog; the latest dialog is still the first one.
		start().showResults(40, 10, 50);
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void maybeLaterPromptsAgainAfterTheNextGame() {
		GamePlayActivity a = start();
		a.showResults(30, 20, 50);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Rated No", lastHit(a).get("action"));
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());

		// After the negative answer, the same activity's next results are expected to open a new
		// dialog.
		a.showResults(40, 10, 50);
		assertNotSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void gameViewSendsItsScreenViewOnStart() {
		// The screen name comes from the Tracker, which copies its last set name into each kept
		// hit.
		Map<String, String> hit = lastHit(start());
		assertEquals("screenview", hit.get("type"));
		assertEquals("Fruit Basket Lite Game View", hit.get("screen"));
	}

	@Test
	public void eachTrackerTypeIsMadeOnceFromItsOwnSettings() {
		FruitBasketLite app = (FruitBasketLite) start().getApplication();
		// Each type must give back the same instance when asked twice.
		assertSame(app.getTracker(TrackerType.APP_TRACKER), app.getTracker(TrackerType.APP_TRACKER));
		assertSame(app.getTracker(TrackerType.GLOBAL_TRACKER), app.getTracker(TrackerType.GLOBAL_TRACKER));
		// The three ids differ, so each type is read from its own settings file.
		assertEquals("UA-00000000-0", app.getTracker(TrackerType.APP_TRACKER).trackingId);
		assertEquals("UA-00000000-1", app.getTracker(TrackerType.GLOBAL_TRACKER).trackingId);
		assertEquals("UA-00000000-2", app.getTracker(TrackerType.ECOMMERCE_TRACKER).trackingId);
	}
}
