package com.obvivik.ui.main;

import android.view.View;

/**
 * Run by the scan-running view when its animation ends: the landing screen shows the new status.
 */
class ScanCompleteCallback implements Runnable {
    final AppLandingFragment landingFragment;

    ScanCompleteCallback(AppLandingFragment landingFragment) {
        this.landingFragment = landingFragment;
    }

    @Override
    public void run() {
        if (landingFragment.isAdded()) {
            landingFragment.mainButton.setVisibility(View.VISIBLE);
            landingFragment.refreshScanStatus();
        }
    }
}
