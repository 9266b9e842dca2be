package com.ixvozo.ui.general.customviews;

/**
 * Steps gauge.progress 6 units per tick toward targetProgress, reposting itself every
 * animationDelay.
 */
class GaugeAnimator implements Runnable {

	final Gauge gauge;
	
	
	
	
	GaugeAnimator(Gauge gauge) {
		super();
		this.gauge = gauge;
	}




	@Override
	public void run() {
		// Does nothing once progress equals the target; for example, going from 0 to 18 takes
		// ticks 6, 12 and 18.
		if (gauge.progress != gauge.targetProgress) {
			if (gauge.increasing) {
				gauge.progress = gauge.progress + 6;

				// repost this runnable until the target progress is reached
				if (gauge.progress < gauge.targetProgress) {
					Gauge.handler.postDelayed(gauge.animationRunnable, gauge.animationDelay);
				}
			} else {
				// gauge is animating the progress downwards
				gauge.progress = gauge.progress - 6;

				// repost this runnable until the target progress is reached
				if (gauge.progress > gauge.targetProgress) {
					Gauge.handler.postDelayed(gauge.animationRunnable, gauge.animationDelay);
				}
			}

			gauge.postInvalidate();
		}
	}
}
