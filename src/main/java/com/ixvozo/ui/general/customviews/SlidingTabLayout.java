package com.ixvozo.ui.general.customviews;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvozo.utils.DisplayUtils;

/**
 * A row of tab titles for a ViewPager, with the selection drawn by SlidingTabStrip.
 */
public class SlidingTabLayout extends HorizontalScrollView
{
	public interface TabColorizer
	{
		int getIndicatorColor(int position);

		int getDividerColor(int position);
	}

	/**
	 * Scrolling to the selected tab waits until the tabs have been laid out once.
	 */
	static class ScrollController
	{
		final Object lock = new Object();
		boolean released;
	}

	private final SlidingTabStrip tabStrip;
	private final ScrollController scrollController = new ScrollController();
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;

	public SlidingTabLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabStrip = new SlidingTabStrip(context);
		addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
	{
		pageChangeListener = listener;
	}

	/**
	 * Builds one title per page; called again, it rebuilds them.
	 */
	public void setViewPager(ViewPager pager)
	{
		viewPager = pager;
		tabStrip.removeAllViews();
		pager.setOnPageChangeListener(new PageListener());
		PagerAdapter adapter = pager.getAdapter();
		int padding = DisplayUtils.dpToPx(getContext(), 16);
		for (int i = 0; i < adapter.getCount(); i++)
		{
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding, padding, padding);
			tab.setText(adapter.getPageTitle(i));
			tab.setOnClickListener(v -> viewPager.setCurrentItem(tabStrip.indexOfChild(v)));
			tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
		tabStrip.setSelectionState(pager.getCurrentItem(), 0f);
		synchronized (scrollController.lock)
		{
			scrollController.released = false;
		}
		post(new TabLockRunnable(scrollController));
	}

	private void scrollToTab(int position, float offset)
	{
		synchronized (scrollController.lock)
		{
			if (!scrollController.released)
			{
				return;
			}
		}
		View tab = tabStrip.getChildAt(position);
		if (tab != null)
		{
			scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()), 0);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			tabStrip.setSelectionState(position, positionOffset);
			scrollToTab(position, positionOffset);
			if (pageChangeListener != null)
			{
				pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position)
		{
			tabStrip.setSelectionState(position, 0f);
			scrollToTab(position, 0f);
			if (pageChangeListener != null)
			{
				pageChangeListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
			if (pageChangeListener != null)
			{
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}
	}
}
