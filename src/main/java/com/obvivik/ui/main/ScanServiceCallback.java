package com.obvivik.ui.main;

import android.os.IBinder;

import com.obvivik.AVService;
import com.obvivik.core.scanners.ScanType;
import com.ixvozo.ui.general.callback.FragmentAction;

/**
 * Registers the landing screen for the long scan's messages once the service is bound.
 */
class ScanServiceCallback implements FragmentAction {
    final AppLandingFragment landingFragment;

    ScanServiceCallback(AppLandingFragment landingFragment) {
        this.landingFragment = landingFragment;
    }

    @Override
    public void onBinderReady(IBinder binder) {
        landingFragment.serviceCallback = new ScanMessageHandler<>(landingFragment);
        ((AVService.ScanBinder) binder).addScanCallbacks(landingFragment.serviceCallback, ScanType.LONG);
    }
}
