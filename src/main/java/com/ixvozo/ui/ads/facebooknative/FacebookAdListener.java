package com.ixvozo.ui.ads.facebooknative;

import com.facebook.ads.a_2;
import com.facebook.ads.h;
import com.facebook.ads.i;

/**
 * Attached to each native ad built in FacebookNativeAdView; every callback does nothing.
 */
class FacebookAdListener implements i {
	final FacebookNativeAdView owner;

	FacebookAdListener(FacebookNativeAdView owner) {
		this.owner = owner;
	}

	@Override
	public void onAdLoaded(a_2 ad) {

	}

	@Override
	public void onError(a_2 ad, h error) {

	}

	@Override
	public void onAdClicked(a_2 ad) {

	}
}
