/*
 * Opens the privacy scan from the landing screen, checking the fragment's resumed flag under
 * resumeLock so that overlapping taps cannot start two navigations.
 */
package com.obvivik.ui.main;

import android.view.View;

import com.obvivik.ui.privacy.PrivacyFragment;
import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.exception.NavigationException;

class PrivacyClickListener implements View.OnClickListener {
    final AppLandingFragment landingFragment;

    PrivacyClickListener(AppLandingFragment landingFragment) {
        this.landingFragment = landingFragment;
    }

    @Override
    public void onClick(View v) {
        try {
            synchronized (landingFragment.resumeLock) {
                if (!landingFragment.resumed.get()) {
                    Logger.debug("Not allowed to navigate. Another navigation is in progress");
                    return;
                }

                // The flag is cleared while the lock is held. A tap that finds it already false
                // returns before any analytics is tracked.
                landingFragment.resumed.set(false);
            }

            // Navigate to privacy scan.
            landingFragment.navigateTo(new PrivacyFragment());
        } catch (NavigationException e) {
            Logger.error("Unable to navigate. Navigator not available");
            synchronized (landingFragment.resumeLock) {
                // The flag is reset after a failed navigation so the button keeps working, and the
                // event below is still tracked in this case.
                landingFragment.resumed.set(true);
            }
        }

        Analytics.trackEvent(landingFragment.getActivity(), "category_app_landing", "action_privacy", null, 0);
    }
}
