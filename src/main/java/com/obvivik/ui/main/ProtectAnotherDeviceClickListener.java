package com.obvivik.ui.main;

import android.view.View;

import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.ui.general.components.ZenAppHelper;

/** "Protect another device": the Zen app, which manages the devices of the account, or its store page. */
class ProtectAnotherDeviceClickListener implements View.OnClickListener {
    final AppLandingFragment landingFragment;

    ProtectAnotherDeviceClickListener(AppLandingFragment landingFragment) {
        this.landingFragment = landingFragment;
    }

    @Override
    public void onClick(View v) {
        ZenAppHelper.openZen(landingFragment.getActivity(), LicenseManager.getLicense(), "protect_another_device");
    }
}
