package com.ixvozo.ui.general.customviews;

/**
 * Runnable which enqueues a progress value and starts the next animation if none is running.
 * 
 */
class ProgressEnqueueRunnable implements Runnable {

    final HorizontalAnimatedProgressBar bar;
    final int index;
    
    
    
    ProgressEnqueueRunnable(HorizontalAnimatedProgressBar bar, final int index) {
        this.bar = bar;
        this.index = index;
    }



    @Override
    public void run() {
        // Queues the index but starts animating only when idle; a running animation picks it up
        // through animateNext in its end callback.
        bar.pendingProgress.add(Integer.valueOf(index));
        if (!bar.animating) {
            bar.animateNext();
        }
    }
}
