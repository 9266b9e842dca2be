package com.obvivik.ui.main;

/**
 * Turns the status image once, on the UI thread, unless the idle animation was stopped meanwhile.
 */
class IdleAnimationUiRunnable implements Runnable {
    final AppLandingFragment.IdleAnimationTask task;

    IdleAnimationUiRunnable(AppLandingFragment.IdleAnimationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AppLandingFragment landingFragment = task.getLandingFragment();
        if (!task.isCancelled() && landingFragment.statusImage != null) {
            landingFragment.statusImage.startAnimation(landingFragment.idleAnimation);
        }
    }
}
