package com.obvivik.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A scan started from the Zen console: the screen shows it running without starting another one.
 */
class RemoteScanReceiver extends BroadcastReceiver {
    final AppLandingFragment landingFragment;

    RemoteScanReceiver(AppLandingFragment landingFragment) {
        this.landingFragment = landingFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (landingFragment.isAdded()) {
            landingFragment.startScanFromScreen("notify-remote-scan-started");
        }
    }
}
