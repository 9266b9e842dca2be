package com.ixvozo.ui.general.customviews;

import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;

/**
 * Fades the bar in once it is laid out, if it is still loading.
 */
class ProgressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final AvgProgressBar bar;

	ProgressLayoutListener(AvgProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public void onGlobalLayout() {
		bar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		if (bar.isLoading()) {
			bar.animation = new AlphaAnimation(0f, 1f);
			bar.animation.setDuration(300);
			bar.startAnimation(bar.animation);
		}
	}
}
