package com.ixvozo.ui.general.customviews;

/**
 * The landing screen's feature buttons.
 */
public interface LandingView {

	interface LandingViewConfiguration extends DashboardPanelView.PanelConfiguration {
	}
}
