package com.obvivik.ui.main;

import android.view.View;

class ScanButtonClickListener implements View.OnClickListener {
    final AppLandingFragment landingFragment;

    ScanButtonClickListener(AppLandingFragment landingFragment) {
        this.landingFragment = landingFragment;
    }

    @Override
    public void onClick(View v) {
        landingFragment.onMainButtonClicked();
    }
}
