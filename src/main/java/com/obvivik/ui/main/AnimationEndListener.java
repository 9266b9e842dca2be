package com.obvivik.ui.main;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final AppLandingFragment landingFragment;

    AnimationEndListener(AppLandingFragment landingFragment) {
        this.landingFragment = landingFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The idle animation is re-posted 1.5 s after each run ends, looping until the task
        // is cancelled.
        if (!landingFragment.idleAnimationTask.isCancelled()) {
            landingFragment.handler.postDelayed(landingFragment.idleAnimationTask, 1500L);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
