/*
 * Ad listener that FacebookNativeAdView.createView attaches to each native ad; its load, error and
 * click callbacks take no action.
 */
package com.ixvozo.ui.ads.facebooknative;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FacebookAdListener implements AdListener {
	final FacebookNativeAdView owner;

	FacebookAdListener(FacebookNativeAdView owner) {
		this.owner = owner;
	}

	@Override
	public void onAdLoaded(Ad ad) {

	}

	@Override
	public void onError(Ad ad, AdError error) {

	}

	@Override
	public void onAdClicked(Ad ad) {

	}
}
