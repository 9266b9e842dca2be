package com.ixvozo.ui.general.customviews;

/**
 * A panel that shows a feature's gauge.
 */
public interface DashboardPanelView {

	interface PanelConfiguration {
	}
}
