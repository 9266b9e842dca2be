package com.ixvozo.ui.general.customviews;

import android.view.animation.Animation;

class ProgressAnimationListener implements Animation.AnimationListener {

    final HorizontalAnimatedProgressBar bar;
    final int index;
    final boolean animateFromStart;
    final long duration;
    final int progress;
    
    
    
    ProgressAnimationListener(HorizontalAnimatedProgressBar bar, int index, boolean animateFromStart, long duration, int progress) {
        this.bar = bar;
        this.index = index;
        this.animateFromStart = animateFromStart;
        this.duration = duration;
        this.progress = progress;
    }



    @Override
    public void onAnimationEnd(Animation animation) {

        // The next queued animation is started before finishAnimation runs.
        bar.animateNext();
        bar.finishAnimation();

        if (bar.notifyOnEnd && bar.progressListener != null) {

            // inform the listener about the reached progress
            bar.progressListener.onProgressReported(progress);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {

        // when animating from start and not from the first element,
        // notify the listener about the intermediate steps over the animation duration
        if (index != 0 && animateFromStart) {
            // Spreads index notifications over the duration, one per duration/index, counting up
            // by 1 from progress-index+1. For duration 600, index 3 and progress 10, that gives 8,
            // 9, 10 every 200 ms. index != 0 keeps this division from being by zero.
            new HorizontalAnimatedProgressBar.ProgressNotifier(duration, (duration / (index)), bar.progressListener, progress - index + 1, 1)
                    .start();
        }
    }
}
