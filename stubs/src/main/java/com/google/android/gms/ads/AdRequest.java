/*
 * Stand-in for Google's ad SDK: a request for an ad. Carries nothing; no network.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
