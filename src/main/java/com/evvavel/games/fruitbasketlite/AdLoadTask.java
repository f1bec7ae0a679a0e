/*
 * Runnable that starts loading the activity's interstitial ad with the request it was given when
 * constructed.
 */
package com.evvavel.games.fruitbasketlite;

import com.google.android.gms.ads.AdRequest;

class AdLoadTask implements Runnable {
	final GamePlayActivity activity;
	private final AdRequest request;

	AdLoadTask(GamePlayActivity a, AdRequest r) {
		activity = a;
		request = r;
	}
	public void run() {
		activity.interstitial.loadAd(request);
	}
}
