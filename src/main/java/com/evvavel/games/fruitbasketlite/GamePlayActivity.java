package com.evvavel.games.fruitbasketlite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The game screen: the GameView, the banner that stands in when no interstitial has loaded, and
 * the results.
 */
public class GamePlayActivity extends Activity {

	static AdView adView;
	InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// GameView calls onGameViewInit while the layout inflates, so the interstitial must exist
		// first.
		interstitial = new InterstitialAd(this);
		setContentView(R.layout.game_play);
		adView = findViewById(R.id.ad_view);
	}

	public void onGameViewInit() {
		runOnUiThread(new AdLoadTask(this, new AdRequest.Builder().build()));
	}

	/**
	 * Called on the render thread.
	 */
	public void onGameOver() {
		runOnUiThread(new InterstitialTask(this));
	}

	void onInterstitialNotLoaded() {
		runOnUiThread(new AdShowTask(this));
	}

	/**
	 * Shows the results, then asks for a rating until the player has agreed to rate.
	 */
	public void showResults(int saved, int missed, int total) {
		TextView results = findViewById(R.id.results);
		results.setText(getString(R.string.lbl_saved) + " " + saved + "/" + total + "\n"
				+ getString(R.string.lbl_missed) + " " + missed + "/" + total);
		results.setVisibility(View.VISIBLE);
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		if (prefs.getBoolean("open_for_rating", true)) {
			runOnUiThread(new RatePromptTask(this, prefs.edit()));
		}
	}
}
