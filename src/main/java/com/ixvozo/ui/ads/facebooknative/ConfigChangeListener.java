/*
 * Rebuilds the owning NativeAdsScreenManager when the "configurationChangedCounter" key is
 * written, which FacebookConfigStore does on every save.
 */
package com.ixvozo.ui.ads.facebooknative;

import android.content.SharedPreferences;

import com.ixvozo.toolkit.logging.Logger;

class ConfigChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final NativeAdsScreenManager owner;

    ConfigChangeListener(NativeAdsScreenManager nativeAdsScreenManager) {
        owner = nativeAdsScreenManager;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("configurationChangedCounter".equals(key)) { // null after clear()
        	Logger.debug("onSharedPreferenceChanged - will fetch the ads from Facebook");
        	// init rebuilds only if isConfigChanged finds a new or differing value, so a save with
        	// identical config causes no reload.
        	this.owner.init(this.owner.context);
        }
    }
}
