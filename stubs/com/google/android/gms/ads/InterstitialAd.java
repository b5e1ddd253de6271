// Stand-in for the ad SDK's interstitial, which no registry here serves: a load fetches nothing
// and leaves it loaded; a show uses it up and, as there is no ad screen, closes it at once.
// Requests and shows are logged under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		Log.i("Ads", "interstitial requested");
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		Log.i("Ads", "interstitial shown");
		// The SDK calls this only after the user dismisses the ad.
		listener.onAdClosed();
	}
}
