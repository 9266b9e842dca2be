package com.obvivik.ui.main;

import android.content.Context;
import android.os.Bundle;

import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.ads.ocm.OcmManager;

/**
 * Asks the overlay component for the campaign of the first scan's start (event 2; 3 and 5 are the first and later scans' ends), while the screen is shown.
 */
class DelayedOcmShow implements Runnable {
    final AppLandingFragment landingFragment;
    final Context context;

    DelayedOcmShow(AppLandingFragment landingFragment, Context context) {
        this.landingFragment = landingFragment;
        this.context = context;
    }

    @Override
    public void run() {
        if (landingFragment.isAdded()) {
            Bundle firstScanStarted = new Bundle();
            firstScanStarted.putInt("EVENT", 2);
            firstScanStarted.putString("OVERLAY_LOAD_TYPE", OcmManager.OverlayLoadType.SHOW.name());
            ToolkitService.sendMessage(context, 27000, 0, firstScanStarted);
        }
    }
}
