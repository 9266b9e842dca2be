package com.obvivik.ui.main;

import android.view.View;

class AppWallCancelClickListener implements View.OnClickListener {
    final AppLandingFragment landingFragment;

    AppWallCancelClickListener(AppLandingFragment landingFragment) {
        this.landingFragment = landingFragment;
    }

    @Override
    public void onClick(View v) {
        landingFragment.hideAppWall();
    }
}
