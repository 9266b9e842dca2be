package com.obvivik.tuneup.traffic.widget;

import android.content.Context;

import com.obvivik.libWidget.model.plugin.WidgetPlugin;
import com.obvivik.tuneup.TuneUpSettings;
import com.obvivik.tuneup.traffic.TrafficHelper;

/**
 * Mobile data tile: the level of the data used against the limit, grey while the counter is off.
 */
public class TrafficWidgetPlugin extends WidgetPlugin<TrafficLevel> {
	private int percent;

	public TrafficWidgetPlugin() {
		super(TrafficLevel.NOT_SET, false, true);
	}

	@Override
	public void update(Context context) {
		double used = TrafficHelper.getUsedPercent(context);
		state = TrafficLevel.fromPercent(new TuneUpSettings(context).isTrafficCounterEnabled(), used);
		percent = (int) used;
	}

	@Override
	public String getText(Context context) {
		return state.isActive() ? percent + "%" : "";
	}
}
