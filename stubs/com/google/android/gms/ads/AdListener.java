/*
 * Stand-in for the Google Mobile Ads SDK's ad listener: the callback that the banner would call
 * once an ad loads. The stand-in AdView never calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
