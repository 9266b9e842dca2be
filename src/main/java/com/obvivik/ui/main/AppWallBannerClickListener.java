package com.obvivik.ui.main;

import android.view.View;

import com.ixvozo.toolkit.analytics.Analytics;

/**
 * A tap on the app wall banner is counted, and the banner makes way for the app the ad opens.
 */
class AppWallBannerClickListener implements View.OnClickListener {
    final AppLandingFragment landingFragment;

    AppWallBannerClickListener(AppLandingFragment landingFragment) {
        this.landingFragment = landingFragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.trackEvent(landingFragment.getContext(), "Appwall", "main_banner", "click", 0);
        landingFragment.hideAppWall();
    }
}
