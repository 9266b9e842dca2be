/*
 * Runs after layout to give the landing fragment's four buttons one shared gauge width, then
 * unregisters itself and asks for a redraw.
 */
package com.obvivik.ui.main;

import android.view.View;
import android.view.ViewTreeObserver;

import com.ixvozo.ui.general.customviews.AppLandingButton;

class GaugeWidthSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AppLandingFragment landingFragment;
    final View rootView;

    GaugeWidthSyncListener(AppLandingFragment landingFragment, View rootView){
        this.landingFragment = landingFragment;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        // A landing view detached before its first layout left this on the window's observer: its buttons are gone.
        if (!rootView.isAttachedToWindow()) {
            return;
        }
        AppLandingButton[] buttons = new AppLandingButton[]{
                landingFragment.protectionButton,
                landingFragment.performanceButton,
                landingFragment.antiTheftButton,
                landingFragment.privacyButton};

        // Every width is raised to the widest one: gauges of 120, 96, 140 and 110 all become 140.
        // If every button reports 0, the width stays 0.
        int maxGaugeWidth = 0;
        for(AppLandingButton button : buttons){
            maxGaugeWidth = Math.max(maxGaugeWidth, button.getGaugeWidth());
        }

        for(AppLandingButton button : buttons){
            button.setGaugeWidth(maxGaugeWidth);
        }

        // Notify layout to draw:
        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        rootView.invalidate();
    }
}
