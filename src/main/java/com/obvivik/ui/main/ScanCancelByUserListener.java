package com.obvivik.ui.main;

import android.view.View;

/**
 * The user cancels the running scan from its panel.
 */
class ScanCancelByUserListener implements View.OnClickListener {
    final AppLandingFragment landingFragment;

    ScanCancelByUserListener(AppLandingFragment landingFragment) {
        this.landingFragment = landingFragment;
    }

    @Override
    public void onClick(View v) {
        landingFragment.stopScan();
    }
}
