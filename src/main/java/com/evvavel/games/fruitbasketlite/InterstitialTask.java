/*
 * Shows the interstitial if it has finished loading; otherwise it hands control back to the
 * activity's not-loaded handler.
 */
package com.evvavel.games.fruitbasketlite;

class InterstitialTask implements Runnable {
	final GamePlayActivity activity;
	
	InterstitialTask(GamePlayActivity a) {
		activity = a;
	}
	public void run() {
		if (activity.interstitial.isLoaded()) {
			activity.interstitial.show();
		} else {
			activity.onInterstitialNotLoaded();
		}
	}
}
