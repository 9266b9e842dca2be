package com.obvivik.ui.main;

import android.view.View;

import com.obvivik.tuneup.ui.TuneUpFragment;
import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.exception.NavigationException;

class PerformanceClickListener implements View.OnClickListener {
    final AppLandingFragment landingFragment;

    PerformanceClickListener(AppLandingFragment landingFragment) {
        this.landingFragment = landingFragment;
    }

    @Override
    public void onClick(View v) {
        // Navigation gate: test and clear under the lock so two rapid taps cannot both open the
        // fragment.
        synchronized (landingFragment.resumeLock) {
            if (!landingFragment.resumed.get()) {
                Logger.debug("Not allowed to navigate. Another navigation is in progress");
                return;
            }

            landingFragment.resumed.set(false);
        }

        try {
            landingFragment.getNavigator().openFragment(new TuneUpFragment());
        } catch (NavigationException e) {
            Logger.error("Unable to navigate to tune-up fragment");
            synchronized (landingFragment.resumeLock) {
                landingFragment.resumed.set(true);
            }
        }

        Analytics.trackEvent(landingFragment.getActivity(), "category_app_landing", "action_performance", null, 0);
    }
}
