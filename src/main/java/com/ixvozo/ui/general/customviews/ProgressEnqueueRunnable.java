package com.ixvozo.ui.general.customviews;

/**
 * Runnable which enqueues a progress value and starts the next animation if none is running.
 * 
 */
class ProgressEnqueueRunnable implements Runnable {

    final HorizontalAnimatedProgressBar bar;
    final int progress;
    
    
    
    ProgressEnqueueRunnable(HorizontalAnimatedProgressBar bar, final int progress) {
        this.bar = bar;
        this.progress = progress;
    }



    @Override
    public void run() {
        // Queues the progress but starts animating only when idle; a running animation picks it up
        // through animateNext in its end callback.
        bar.pendingProgress.add(Integer.valueOf(progress));
        if (!bar.animating) {
            bar.animateNext();
        }
    }
}
