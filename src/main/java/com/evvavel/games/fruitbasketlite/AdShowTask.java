/*
 * Makes the shared banner view visible and loads it with a freshly built, empty ad request each
 * time it runs.
 */
package com.evvavel.games.fruitbasketlite;

import android.view.View;

import com.google.android.gms.ads.AdRequest;

class AdShowTask implements Runnable {
	
	final GamePlayActivity activity;
	
	AdShowTask(GamePlayActivity a) {
		activity = a;
	}

	public void run() {
		GamePlayActivity.adView.setVisibility(View.VISIBLE);
		AdRequest request = new AdRequest.Builder()
		.build();
		GamePlayActivity.adView.loadAd(request);
	}

}
