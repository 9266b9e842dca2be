package com.ixvozo.ui.general.customviews.dashboard;

import android.view.View;

import com.ixvozo.ui.general.customviews.Dashboard;
import com.ixvozo.ui.general.customviews.GaugeConfigurations;

/**
 * A feature's row on the tablet dashboard; its gauge is shown in the drawer style.
 */
public interface IDashboardItem extends GaugeConfigurations.DrawerStyle {
	void refresh();

	boolean isVisible();

	String getActionText();

	View.OnClickListener getActionClickListener();

	String getTitle();

	Dashboard.IDashboardConfiguration.eDashboardColor getStatusColor();

	String getStatusText();

	boolean isClickable();

	View.OnClickListener getClickListener();
}
