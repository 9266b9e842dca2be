package com.obvivik.ui.main;

import android.view.animation.Animation;

/**
 * Removes the app wall banner once it has slid down.
 */
class HideAnimationListener implements Animation.AnimationListener {
    final AppLandingFragment landingFragment;

    HideAnimationListener(AppLandingFragment landingFragment) {
        this.landingFragment = landingFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        landingFragment.hideAppWallImmediately();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
