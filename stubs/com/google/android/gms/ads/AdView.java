/*
 * Stand-in for the Google Mobile Ads SDK's banner view, which is not served here. No ad service
 * exists: loadAd never delivers an ad, so the listener's onAdLoaded is never called and the
 * screens that use it open without a banner.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest adRequest) {
	}
}
