package com.obvivik.tuneup.battery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvivik.res.R;

/**
 * The battery screen: BatteryFragment's gauge in its layout.
 */
public class AvBatteryFragment extends BatteryFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.battery_fragment, container, false);
	}

	@Override
	public int getTitleResId() {
		return R.string.battery_title;
	}
}
