package com.obvivik.tuneup.ui.gauge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.obvivik.res.R;
import com.obvivik.ui.onboarding.AbstractGaugeConfiguration;

/**
 * The performance gauge: the battery level, red at 5 % or less, amber at 30 % or less, as on the
 * battery screen.
 */
public class PerformanceGaugeConfiguration extends AbstractGaugeConfiguration {

	public PerformanceGaugeConfiguration(Context context) {
		super(context);
	}

	@Override
	protected eGaugeColor getDefaultColor() {
		int level = getGaugePercentage();
		return level <= 5 ? eGaugeColor.eRed : level <= 30 ? eGaugeColor.eAmber : eGaugeColor.eGreen;
	}

	@Override
	protected String getPreferenceKey() {
		return "performance_gauge_color";
	}

	@Override
	public int getGaugeSmallImage() {
		return R.drawable.app_landing_performance_icon;
	}

	@Override
	public int getGaugeBigImage() {
		return R.drawable.app_landing_performance_icon;
	}

	@Override
	public int getGaugePercentage() {
		Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		return battery == null ? 100 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 100) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
	}
}
