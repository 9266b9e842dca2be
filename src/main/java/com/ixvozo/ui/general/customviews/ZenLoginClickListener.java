package com.ixvozo.ui.general.customviews;

import android.content.Intent;
import android.view.View;

import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.toolkit.zen.ZenUtils;
import com.ixvozo.ui.general.components.ZENLoginActivity;
import com.ixvozo.ui.general.drawer.BaseActivity;

class ZenLoginClickListener implements View.OnClickListener {
    
    final ZenDrawer drawer;
    
    
    
    ZenLoginClickListener(ZenDrawer drawer) {
        this.drawer = drawer;
    }



    @Override
    public void onClick(View view) {
        // A click while already logged in does nothing, and nothing is tracked.
        if (ZenUtils.isLoggedIn(drawer.context)) {
            // ignore
        } else {
            // add flag to see we start from drawer
            Intent intent = ZENLoginActivity.createIntent(drawer.context, true,
                                                       "origin_drawer");
            // mark that an activity is launched from the drawer
            BaseActivity.launchedFromDrawer = true;
            // The static launchedFromDrawer flag is set before startActivity, so it is already set
            // when the login activity starts. The event is tracked only when login is launched.
            drawer.context.startActivity(intent);

            // log
            Analytics.trackEvent(drawer.context, "Drawer", "Login", "Tap", 0);

        }
    }
}
