/*
 * Opens the drawer's more-apps screen and logs the tap, but only when a network connection is
 * available; when offline it shows a long toast instead.
 */
package com.ixvozo.ui.general.customviews;

import android.view.View;
import android.widget.Toast;

import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.toolkit.network.NetworkUtils;
import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.drawer.DrawerActivity;

class ZenMoreAppsClickListener implements View.OnClickListener {
    
    final ZenDrawer drawer;
    
    
    
    ZenMoreAppsClickListener(ZenDrawer drawer) {
        this.drawer = drawer;
    }



    @Override
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(drawer.context)) {
            drawer.openScreen(DrawerActivity.Screen.MORE_APPS);
            Analytics.trackEvent(drawer.context, "Drawer", "More_apps", "Tap", 0);
        } else {
            // The toast uses the application context, and no analytics event is logged on this
            // path.
            Toast.makeText(drawer.context.getApplicationContext(), R.string.ias_alert_dialog_message,
                    Toast.LENGTH_LONG).show();
        }
    }
}
