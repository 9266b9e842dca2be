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
		if (gauge.progress != gauge.targetProgress) {
			if (gauge.increasing) {
				gauge.progress = Math.min(gauge.progress + 6, gauge.targetProgress);

				// repost this runnable until the target progress is reached
				if (gauge.progress < gauge.targetProgress) {
					Gauge.handler.postDelayed(gauge.animationRunnable, gauge.animationDelay);
				}
			} else {
				// gauge is animating the progress downwards
				gauge.progress = Math.max(gauge.progress - 6, gauge.targetProgress);

				// repost this runnable until the target progress is reached
				if (gauge.progress > gauge.targetProgress) {
					Gauge.handler.postDelayed(gauge.animationRunnable, gauge.animationDelay);
				}
			}

			gauge.postInvalidate();
		}
	}
}
