package com.obvivik.ui.main;

import android.os.IBinder;

import com.obvivik.AVService;
import com.obvivik.core.scanners.ScanType;
import com.ixvozo.ui.general.callback.FragmentAction;

class ServiceCallbackRemover implements FragmentAction {
    final AppLandingFragment landingFragment;

    ServiceCallbackRemover(AppLandingFragment landingFragment) {
        this.landingFragment = landingFragment;
    }

    @Override
    public void onBinderReady(IBinder binder) {
        if (landingFragment.serviceCallback != null) {
            ((AVService.ScanBinder) binder).removeScanCallbacks(landingFragment.serviceCallback, ScanType.LONG);
            landingFragment.serviceCallback = null;
        }
    }
}
