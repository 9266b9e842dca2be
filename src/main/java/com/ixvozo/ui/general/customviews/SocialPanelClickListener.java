/*
 * Routes taps on the like, share and rate buttons to the matching SocialPanelView action, then
 * logs a "Drawer" analytics event for that button.
 */
package com.ixvozo.ui.general.customviews;

import android.view.View;

import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.ui.general.R;

class SocialPanelClickListener implements View.OnClickListener {

    final SocialPanelView panel;
    
    SocialPanelClickListener(SocialPanelView view) {
        this.panel = view;
    }
    
    
    @Override
    public void onClick(View v) {
        // Taps on views with any other id are ignored, and each action runs before its event is
        // logged.
        if(v.getId() == R.id.buttonLike) {
            panel.plusOne();
            Analytics.trackEvent(panel.context, "Drawer", "Plus_one", "Tap", 0);
        } else if(v.getId() == R.id.buttonShare) {
            panel.share();
            Analytics.trackEvent(panel.context, "Drawer", "Share", "Tap", 0);
        } else if(v.getId() == R.id.buttonRate) {
            panel.rate();
            Analytics.trackEvent(panel.context, "Drawer", "Rate", "Tap", 0);
        }
    }
}
