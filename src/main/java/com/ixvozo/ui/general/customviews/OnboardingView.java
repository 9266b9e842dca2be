package com.ixvozo.ui.general.customviews;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvozo.ui.general.R;

/**
 * The onboarding pages in a pager, with a dot per page below it.
 */
public class OnboardingView extends LinearLayout {

	public interface OnboardingListener {
		void onLastPageReached();
	}

	final ViewPager pager;
	final DotsView dotsView;
	PagerAdapter adapter;
	OnboardingListener listener;
	int currentPage;

	public OnboardingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.onboarding_view, this);
		pager = findViewById(R.id.onboarding_pager);
		dotsView = findViewById(R.id.onboarding_dots);
	}

	public void setPages(PagerAdapter adapter, OnboardingListener listener) {
		this.adapter = adapter;
		this.listener = listener;
		dotsView.setDots(adapter.getCount());
		pager.setAdapter(adapter);
		OnboardingPageListener pageListener = new OnboardingPageListener(this);
		pager.addOnPageChangeListener(pageListener);
		pageListener.onPageSelected(pager.getCurrentItem());
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void selectPage(int page) {
		pager.setCurrentItem(page);
	}

	public static class DotsView extends LinearLayout {

		public DotsView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		void setDots(int count) {
			removeAllViews();
			int size = (int) (8 * getResources().getDisplayMetrics().density);
			for (int i = 0; i < count; i++) {
				View dot = new View(getContext());
				dot.setBackgroundColor(Color.GRAY);
				LayoutParams params = new LayoutParams(size, size);
				params.setMargins(size / 2, 0, size / 2, 0);
				addView(dot, params);
			}
		}

		void setActiveDot(int position) {
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setAlpha(i == position ? 1f : 0.3f);
			}
		}
	}
}
