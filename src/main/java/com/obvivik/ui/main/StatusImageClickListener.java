package com.obvivik.ui.main;

import android.view.View;

class StatusImageClickListener implements View.OnClickListener {
    final AppLandingFragment landingFragment;

    StatusImageClickListener(AppLandingFragment landingFragment) {
        this.landingFragment = landingFragment;
    }

    @Override
    public void onClick(View v) {
        landingFragment.onMainButtonClicked();
    }
}
