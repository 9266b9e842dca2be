package com.ixvozo.ui.general.customviews;

/**
 * The types of the tablet dashboard that lists the features beside the gauges.
 */
public final class Dashboard {

	private Dashboard() {
	}

	public interface DashboardConfiguration {
		boolean isLandingMode();
	}

	public interface IDashboardConfiguration {
		enum eDashboardColor {
			eGreen, eAmber, eRed
		}
	}

	public interface Item {
		enum TextColor {
			eWhite(android.R.color.white), eGrey(android.R.color.darker_gray);

			private final int colorRes;

			TextColor(int colorRes) {
				this.colorRes = colorRes;
			}

			public int getColorRes() {
				return colorRes;
			}
		}
	}
}
