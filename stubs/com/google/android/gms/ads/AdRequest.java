/*
 * Stand-in for the mobile ads SDK's ad request, which no package registry here serves: the
 * Builder makes an empty request for AdView.loadAd.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
