/*
 * When the user is logged in, shows a LogoutDialog over the drawer's context and logs a
 * Drawer/Logout event; taps while logged out do nothing.
 */
package com.ixvozo.ui.general.customviews;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.zen.ZenUtils;
import com.ixvozo.ui.general.drawer.BaseActivity;

class ZenLogoutClickListener implements View.OnClickListener {

    final ZenDrawer drawer;
    
    
    
    ZenLogoutClickListener(ZenDrawer drawer) {
        this.drawer = drawer;
    }



    @Override
    public void onClick(View view) {

        if (ZenUtils.isLoggedIn(drawer.context)) {

            // The dialog is shown through a support fragment manager, which only a
            // FragmentActivity provides; any other context just logs an error, though the event
            // below is still tracked.
            if (drawer.context instanceof FragmentActivity) {
                final ZenDrawer.LogoutDialog logoutDialog = new ZenDrawer.LogoutDialog();
                // A BaseActivity shows the dialog through its own showDialog, while other
                // FragmentActivity contexts call show directly; both use the tag "LogoutDialog".
                if (drawer.context instanceof BaseActivity) {
                    ((BaseActivity) drawer.context).showDialog(logoutDialog,
                            "LogoutDialog");
                } else {
                    logoutDialog.show(
                            ((FragmentActivity) drawer.context).getSupportFragmentManager(),
                            "LogoutDialog");
                }
            } else {
                Logger.error(
                                "Error: Activity must extends FragmentActivity in order to show dialog");
            }
            Analytics.trackEvent(drawer.context, "Drawer", "Logout", "Tap", 0);
        }
    }
}
