/*
 * Inflated loading indicator whose visibility follows setLoading. true registers a
 * ProgressLayoutListener and shows the view, while false hides it with GONE and drops the
 * animation reference. isLoading reports the last requested state.
 */
package com.ixvozo.ui.general.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.ixvozo.ui.general.R;

public class AvgProgressBar extends LinearLayout {

	private boolean showing;
	Animation animation;

	public AvgProgressBar(Context context) {
		super(context);
		setupUI(context);
	}

	public AvgProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupUI(context);
	}

	/**
	 * showing is updated first, so isLoading returns true even when no ViewTreeObserver is
	 * returned and the view is left as it was.
	 */
	public void setLoading(boolean loading) {
		showing = loading;
		if (loading) {
			ViewTreeObserver vto = getViewTreeObserver();
			if (vto != null) {
				vto.addOnGlobalLayoutListener(new ProgressLayoutListener(this));
				setVisibility(View.VISIBLE);
			}
		} else {
			setVisibility(View.GONE);
			animation = null;
		}
	}

	public boolean isLoading() {
		return showing;
	}

	public void setupUI(Context context) {

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.app_progress_bar, this);

		showing = false;
	}
}
