package com.ixvozo.ui.ads.facebooknative;

/**
 * The name the ad views and the landing screen use for the listener of AdPlacementManager.
 */
public class NativeAdsLoader {

	public interface AdLoadListener extends AdPlacementManager.AdLoadListener {
	}
}
