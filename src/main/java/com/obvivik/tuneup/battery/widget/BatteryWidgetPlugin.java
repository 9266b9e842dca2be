package com.obvivik.tuneup.battery.widget;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Bundle;

import com.obvivik.libWidget.model.plugin.PluginIdentifier;
import com.obvivik.libWidget.model.plugin.WidgetPlugin;
import com.obvivik.res.R;

/**
 * Battery tile, in the colours of the battery screen. The tune-up component feeds it the battery
 * extras while the tile is shown.
 */
public class BatteryWidgetPlugin extends WidgetPlugin<BatteryWidgetPlugin.State> {

	public enum State implements PluginIdentifier {
		LOW(R.drawable.battery_red), MEDIUM(R.drawable.battery_orange), HIGH(R.drawable.battery_green);

		final int icon;

		State(int icon) {
			this.icon = icon;
		}

		@Override
		public int getPluginId() {
			return icon;
		}
	}

	private static int level = -1;

	public BatteryWidgetPlugin() {
		super(State.HIGH, false, true);
	}

	/** Null until the first battery extras arrived. */
	public static State getCurrentState() {
		return level < 0 ? null : level <= 5 ? State.LOW : level <= 30 ? State.MEDIUM : State.HIGH;
	}

	public static void onBatteryChanged(Bundle extras) {
		level = extras.getInt(BatteryManager.EXTRA_LEVEL, -1) * 100 / extras.getInt(BatteryManager.EXTRA_SCALE, 100);
	}

	@Override
	public String getText(Context context) {
		return level < 0 ? "" : level + "%";
	}
}
