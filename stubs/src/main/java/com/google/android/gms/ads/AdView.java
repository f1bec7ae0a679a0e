/*
 * Stand-in for Google's ad SDK: the banner view. A loaded ad shows as a plain solid strip; no
 * network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(0xffffc020);
	}
}
