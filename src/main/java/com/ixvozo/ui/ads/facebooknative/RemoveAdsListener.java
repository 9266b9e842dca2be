package com.ixvozo.ui.ads.facebooknative;

/**
 * listener for handling ads removal.<br>
 */
public interface RemoveAdsListener {
 
	/**
	 * called when the ads should be removed.<br>
	 */
	void onRemoveAds();
}
