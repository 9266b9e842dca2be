package com.ixvozo.ui.general.customviews;

class TabLockRunnable implements Runnable {

    final SlidingTabLayout.ScrollController scrollController;
    
    
    
    TabLockRunnable(SlidingTabLayout.ScrollController scrollController) {
        this.scrollController = scrollController;
    }



    @Override
    public void run() {
        // Written under scrollController.lock so that readers synchronized on the same lock see the
        // update.
        synchronized (scrollController.lock) {
            scrollController.released = true;
        }
    }
}
