package com.obvivik.tuneup.ui.gauge;

import android.content.Context;

import com.ixvozo.ui.general.customviews.DashboardListItem;
import com.ixvozo.ui.general.customviews.DashboardView;

/**
 * The performance gauge of the tablet landing screen, with its dashboard (no rows of its own).
 */
public class TabletPerformanceGaugeConfiguration extends PerformanceGaugeConfiguration implements DashboardView.DashboardViewConfiguration {

	public TabletPerformanceGaugeConfiguration(Context context) {
		super(context);
	}

	@Override
	public boolean isLandingMode() {
		return true;
	}

	@Override
	public DashboardListItem.ListItemData[] getListItemData() {
		return new DashboardListItem.ListItemData[0];
	}
}
