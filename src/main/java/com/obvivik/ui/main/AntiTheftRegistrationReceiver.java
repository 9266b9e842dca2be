package com.obvivik.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Anti-theft registration ended: the anti-theft gauge shows the new state.
 */
class AntiTheftRegistrationReceiver extends BroadcastReceiver {
    final AppLandingFragment landingFragment;

    AntiTheftRegistrationReceiver(AppLandingFragment landingFragment) {
        this.landingFragment = landingFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (landingFragment.antiTheftButton != null) {
            landingFragment.antiTheftButton.refreshGauge();
        }
    }
}
