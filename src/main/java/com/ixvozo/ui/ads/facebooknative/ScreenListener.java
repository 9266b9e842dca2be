/*
 * Per-screen callback that NativeAdsScreenManager attaches to each AdPlacementManager. On either
 * outcome it starts loading the next queued screen, then forwards the result to any caller
 * listener attached through deliverAd.
 */
package com.ixvozo.ui.ads.facebooknative;

import com.ixvozo.toolkit.logging.Logger;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;

class ScreenListener extends NativeAdsScreenManager.ScreenAdListener {
    final NativeAdsScreenManager owner;

    ScreenListener(NativeAdsScreenManager nativeAdsScreenManager) {
        super();
        owner = nativeAdsScreenManager;
    }

    @Override
    public void onAdError(AdError error, String screen) {
        Logger.debug("screen load error manager: " + error.getErrorMessage());
        // Dropping the manager means a later loadAds for this screen finds neither a manager nor a
        // queue entry and reports an error.
        this.owner.managers.remove(screen);
        this.owner.loadNextManager();
        if (getListener() != null) {
            getListener().onAdError(error);
        }
    }

    @Override
    public void onAdLoaded(PlacementConfig placement, NativeAdsManager adsManager) {
        Logger.debug("screen loaded manager: " + adsManager);
        // The next screen starts loading before the caller is notified.
        this.owner.loadNextManager();
        if (getListener() != null) {
            getListener().onAdsLoaded(placement, adsManager);
        }
    }
}
