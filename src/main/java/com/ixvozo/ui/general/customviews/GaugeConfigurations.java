package com.ixvozo.ui.general.customviews;

/**
 * Gauge styles of the landing screen.
 */
public final class GaugeConfigurations {

	private GaugeConfigurations() {
	}

	/** The style of a gauge that the drawer's screens show too. */
	public interface DrawerStyle extends LandingView.LandingViewConfiguration {
	}
}
