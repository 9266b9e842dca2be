package com.ixvozo.ui.general.customviews;

import android.view.View;

class ZenRefreshClickListener implements View.OnClickListener {

    final ZenDrawer drawer;
    
    
    
    ZenRefreshClickListener(ZenDrawer drawer) {
        this.drawer = drawer;
    }



    @Override
    public void onClick(View v) {
        // The argument order must match the parameter order of ZenDrawer.refresh.
        drawer.refresh(true, true, false);
    }
}
