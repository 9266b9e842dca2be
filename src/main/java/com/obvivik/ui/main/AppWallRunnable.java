package com.obvivik.ui.main;

class AppWallRunnable implements Runnable {
    final AppLandingFragment landingFragment;

    AppWallRunnable(AppLandingFragment landingFragment) {
        this.landingFragment = landingFragment;
    }

    @Override
    public void run() {
        landingFragment.showAppWall();
    }
}
