/*
 * On each tap, asks the owning ZenDrawer to refresh, always passing the flags true, true and
 * false.
 */
package com.ixvozo.ui.general.customviews;

import android.view.View;

class ZenRefreshClickListener implements View.OnClickListener {

    final ZenDrawer drawer;
    
    
    
    ZenRefreshClickListener(ZenDrawer drawer) {
        this.drawer = drawer;
    }



    @Override
    public void onClick(View v) {
        drawer.refresh(true, true, false);
    }
}
