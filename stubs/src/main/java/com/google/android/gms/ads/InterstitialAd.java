/*
 * Stand-in for Google's ad SDK: the full-screen ad. It has loaded once loadAd was called, and
 * show uses the load up. Shows nothing; no network.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
	}
}
