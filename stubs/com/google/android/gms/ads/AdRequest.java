/*
 * Stand-in for the Google Mobile Ads SDK's ad request, with only the builder that the screens call.
 */
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
