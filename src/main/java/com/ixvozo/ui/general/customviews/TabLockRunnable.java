package com.ixvozo.ui.general.customviews;

class TabLockRunnable implements Runnable {

    final SlidingTabLayout.ScrollController tabLayout;
    
    
    
    TabLockRunnable(SlidingTabLayout.ScrollController view) {
        this.tabLayout = view;
    }



    @Override
    public void run() {
        // Written under tabLayout.lock so that readers synchronized on the same lock see the
        // update.
        synchronized (tabLayout.lock) {
            tabLayout.released = true;
        }
    }
}
