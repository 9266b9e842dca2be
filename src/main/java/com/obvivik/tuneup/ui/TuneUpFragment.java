package com.obvivik.tuneup.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.exception.NavigationException;
import com.ixvozo.ui.general.fragment.MenuHostFragment;
import com.obvivik.res.R;
import com.obvivik.tuneup.battery.BatteryFragment;
import com.obvivik.tuneup.taskkiller.TaskKillerFragment;
import com.obvivik.tuneup.traffic.TrafficCounterFragment;

/**
 * The performance screen: opens the battery, task killer and data usage screens.
 */
public class TuneUpFragment extends MenuHostFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tuneup_fragment, container, false);
		view.findViewById(R.id.tuneup_battery).setOnClickListener(this);
		view.findViewById(R.id.tuneup_task_killer).setOnClickListener(this);
		view.findViewById(R.id.tuneup_traffic).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		Fragment next;
		if (v.getId() == R.id.tuneup_battery) {
			next = new BatteryFragment();
		} else if (v.getId() == R.id.tuneup_task_killer) {
			next = new TaskKillerFragment();
		} else {
			next = new TrafficCounterFragment();
		}
		try {
			navigateTo(next);
		} catch (NavigationException e) {
			Logger.logException(e);
		}
	}

	@Override
	public int getTitleResId() {
		return R.string.tuneup_title;
	}
}
