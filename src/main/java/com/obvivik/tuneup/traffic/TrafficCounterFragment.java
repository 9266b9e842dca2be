package com.obvivik.tuneup.traffic;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.ui.general.fragment.MenuHostFragment;
import com.obvivik.res.R;
import com.obvivik.tuneup.TuneUpSettings;

/**
 * Turns the mobile data counter on or off and shows the data used against the limit.
 */
public class TrafficCounterFragment extends MenuHostFragment implements CompoundButton.OnCheckedChangeListener {
	private CheckBox enable;
	private TextView usage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.traffic_counter_fragment, container, false);
		enable = view.findViewById(R.id.traffic_enable);
		usage = view.findViewById(R.id.traffic_usage);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		enable.setOnCheckedChangeListener(null);
		enable.setChecked(new TuneUpSettings(getActivity()).isTrafficCounterEnabled());
		enable.setOnCheckedChangeListener(this);
		showUsage();
	}

	private void showUsage() {
		TuneUpSettings settings = new TuneUpSettings(getActivity());
		usage.setVisibility(settings.isTrafficCounterEnabled() ? View.VISIBLE : View.GONE);
		usage.setText(getString(R.string.traffic_counter_usage, Formatter.formatShortFileSize(getActivity(), TrafficHelper.getUsedBytes(getActivity())),
				settings.getTrafficLimit(), (int) TrafficHelper.getUsedPercent(getActivity())));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		TrafficHelper.setCounterEnabled(getActivity(), isChecked);
		showUsage();
		// The widget's traffic tile follows the counter
		ToolkitService.sendMessage(getActivity(), 25000, 3, null);
	}

	@Override
	public int getTitleResId() {
		return R.string.traffic_counter_title;
	}
}
