/*
 * Opens the drawer's network screen when the drawer is in a network, otherwise the join screen,
 * and logs a Zen event.
 */
package com.ixvozo.ui.general.customviews;

import android.view.View;

import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.toolkit.zen.ZenUtils;
import com.ixvozo.ui.general.drawer.DrawerActivity;

class ZenJoinClickListener implements View.OnClickListener {

    final ZenDrawer drawer;
    
    
    
    ZenJoinClickListener(ZenDrawer drawer) {
        this.drawer = drawer;
    }



    @Override
    public void onClick(View v) {
        drawer.openScreen(drawer.inNetwork ? DrawerActivity.Screen.NETWORK : DrawerActivity.Screen.JOIN);
        // The event label comes from ZenUtils.isNetworkJoined, which is checked separately from
        // drawer.inNetwork, the flag that picks the screen.
        Analytics.trackEvent(
                drawer.context,
                "Zen",
                "Join_zen_link",
                ZenUtils.isNetworkJoined(drawer.context) ? "Joined_network" : "Enter_token",
                0);
    }
}
