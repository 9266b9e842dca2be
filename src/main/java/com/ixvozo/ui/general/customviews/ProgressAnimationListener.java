package com.ixvozo.ui.general.customviews;

import android.view.animation.Animation;

class ProgressAnimationListener implements Animation.AnimationListener {

    final HorizontalAnimatedProgressBar bar;
    final int steps;
    final boolean animateFromStart;
    final long duration;
    final int progress;
    
    
    
    ProgressAnimationListener(HorizontalAnimatedProgressBar bar, int steps, boolean animateFromStart, long duration, int progress) {
        this.bar = bar;
        this.steps = steps;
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
        if (steps != 0 && animateFromStart) {
            // Spreads steps notifications over the duration, one per duration/steps, counting up
            // by 1 from progress-steps+1. For duration 600, steps 3 and progress 10, that gives 8,
            // 9, 10 every 200 ms. steps != 0 keeps this division from being by zero.
            new HorizontalAnimatedProgressBar.ProgressNotifier(duration, (duration / (steps)), bar.progressListener, progress - steps + 1, 1)
                    .start();
        }
    }
}
