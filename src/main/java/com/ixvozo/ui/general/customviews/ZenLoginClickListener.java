/*
 * Starts the ZEN login activity from the drawer and logs the tap, but only when the user is not
 * logged in; taps while logged in do nothing.
 */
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
        if (ZenUtils.isLoggedIn(drawer.context)) {
            // ignore
        } else {
            Intent intent = ZENLoginActivity.createIntent(drawer.context, true,
                                                       "origin_drawer");
            // This static flag on BaseActivity is set before startActivity and is not reset
            // anywhere in this class.
            BaseActivity.launchedFromDrawer = true;
            drawer.context.startActivity(intent);

            Analytics.trackEvent(drawer.context, "Drawer", "Login", "Tap", 0);

        }
    }
}
