package com.obvivik.tuneup;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.ToolkitService;
import com.obvivik.tuneup.battery.BatteryHealthMonitor;
import com.obvivik.tuneup.battery.BatteryNotifications;
import com.obvivik.tuneup.battery.BatteryStateReceiver;
import com.obvivik.tuneup.battery.widget.BatteryWidgetPlugin;

/**
 * The tune-up component (11000). It starts the battery health monitor and handles the battery
 * extras it forwards (3): the low-battery warning. While the battery widget tile is shown (6) it
 * forwards every battery change (7) to the tile and redraws the widget.
 */
public class TuneUpFixChecker implements ToolkitComponent {
	private final Context context;
	private final BatteryHealthMonitor batteryMonitor;
	private BatteryStateReceiver widgetReceiver;

	public TuneUpFixChecker(Context context) {
		this.context = context.getApplicationContext();
		batteryMonitor = new BatteryHealthMonitor(context);
	}

	@Override
	public int getId() {
		return 11000;
	}

	@Override
	public void onStart(boolean upgrade) {
		batteryMonitor.start();
	}

	@Override
	public void onCommand(Bundle extras) {
		switch (extras.getInt(ToolkitService.EXTRA_ACTION)) {
		case 3:
			BatteryNotifications.update(context, extras);
			break;
		case 6:
			setWidgetShown(extras.getBoolean("__SAD"));
			break;
		case 7:
			BatteryWidgetPlugin.onBatteryChanged(extras);
			ToolkitService.sendMessage(context, 25000, 3, null);
			break;
		}
	}

	private void setWidgetShown(boolean shown) {
		if (shown && widgetReceiver == null) {
			widgetReceiver = new BatteryStateReceiver(2);
			context.registerReceiver(widgetReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		} else if (!shown && widgetReceiver != null) {
			context.unregisterReceiver(widgetReceiver);
			widgetReceiver = null;
		}
	}

	@Override
	public void onDestroy() {
		batteryMonitor.stop();
		setWidgetShown(false);
	}
}
