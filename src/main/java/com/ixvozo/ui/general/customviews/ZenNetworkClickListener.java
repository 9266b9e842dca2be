/*
 * Opens ZEN through ZenAppHelper with the current license and logs a Zen_Network analytics event.
 */
package com.ixvozo.ui.general.customviews;

import android.view.View;

import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.ui.general.components.ZenAppHelper;

class ZenNetworkClickListener implements View.OnClickListener {

    final ZenDrawer drawer;
    
    
    
    ZenNetworkClickListener(ZenDrawer drawer) {
        this.drawer = drawer;
    }



    @Override
    public void onClick(View v) {
        ZenAppHelper.openZen(drawer.context, LicenseManager.getLicense(), "ZenDrawer");
        // The label is read after openZen runs: "Open_zen" when ZEN is installed, otherwise
        // "Download_page".
        Analytics.trackEvent(drawer.context, "Zen", "Zen_Network",
                ZenAppHelper.isZenInstalled(drawer.context) ? "Open_zen" : "Download_page", 0);
    }
}
