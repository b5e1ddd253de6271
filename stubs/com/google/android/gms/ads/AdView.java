// Stand-in for the ad SDK's banner view, which no registry here serves: it fetches no ad and
// logs each load under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		// Fetches nothing, while the SDK requests a banner.
		Log.i("Ads", "banner loaded");
	}
}
