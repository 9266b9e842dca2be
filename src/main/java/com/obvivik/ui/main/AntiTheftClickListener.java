/*
 * Handles a tap on the landing screen's anti-theft button, sharing the fragment's resumed flag,
 * guarded by resumeLock, so that only one navigation can start at a time.
 */
package com.obvivik.ui.main;

import android.view.View;

import com.ixvozo.toolkit.logging.Logger;

class AntiTheftClickListener implements View.OnClickListener {
    final AppLandingFragment landingFragment;

    AntiTheftClickListener(AppLandingFragment landingFragment) {
        this.landingFragment = landingFragment;
    }

    @Override
    public void onClick(View v) {
        synchronized (landingFragment.resumeLock) {
            if (!landingFragment.resumed.get()) {
                Logger.debug("Not allowed to navigate. Another navigation is in progress");
                return;
            }

            // The flag is cleared while the lock is held, so a second tap that arrives now sees
            // false and stops.
            landingFragment.resumed.set(false);
        }

        // If context is null - we don't support anti-theft.
        if (v.getContext() == null ||
                v.getContext().getApplicationContext() == null ||
                !landingFragment.onAntiTheftClicked()) {
            // onAntiTheftClicked runs only when both contexts exist; if a context is missing or
            // the call returns false, the flag is restored so later taps still work.
            Logger.warn("Cannot run AntiTheft");
            synchronized (landingFragment.resumeLock) {
                landingFragment.resumed.set(true);
            }
        }
    }
}
