package com.obvivik.tuneup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;

import com.ixvozo.toolkit.ToolkitService;
import com.obvivik.AVService;
import com.obvivik.AppPreferences;
import com.obvivik.tuneup.battery.BatteryStateReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void healthChangesAreReportedOnceAndEveryBroadcastIsForwardedTo11000() {
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the application's own starts
		batteryStats(true);
		start();

		for (int health : new int[] {BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_HEALTH_OVERHEAT, BatteryManager.BATTERY_HEALTH_OVERHEAT}) {
			app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_HEALTH, health));
			shadowMainLooper().idle();
		}

		assertEquals(BatteryManager.BATTERY_HEALTH_OVERHEAT, new TuneUpSettings(app).getBatteryHealth());
		for (int i = 0; i < 3; i++) {
			Intent forward = shadowOf(app).getNextStartedService();
			assertEquals(11000, forward.getIntExtra(ToolkitService.EXTRA_COMPONENT, 0));
			assertEquals(3, forward.getIntExtra(ToolkitService.EXTRA_ACTION, 0));
		}
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void batteryMonitoringStartsOnlyWithTheBatteryStatsPermission() {
		batteryStats(false);
		start();
		assertFalse(monitoring());

		batteryStats(true);
		start();
		assertTrue(monitoring());
	}

	/** The program's service, which starts its tune-up component. */
	private void start() {
		new AppPreferences(app);
		Robolectric.buildService(AVService.class).create();
		shadowMainLooper().idle();
		shadowOf(app).clearStartedServices();
	}

	private boolean monitoring() {
		for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			if (wrapper.broadcastReceiver instanceof BatteryStateReceiver) {
				return true;
			}
		}
		return false;
	}

	private void batteryStats(boolean granted) {
		// Robolectric grants this package every permission its manifest requests
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		int i = Arrays.asList(info.requestedPermissions).indexOf(granted ? "not requested" : "android.permission.BATTERY_STATS");
		if (i >= 0) {
			info.requestedPermissions[i] = granted ? "android.permission.BATTERY_STATS" : "not requested";
		}
		assertEquals(granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED,
				app.getPackageManager().checkPermission("android.permission.BATTERY_STATS", app.getPackageName()));
	}
}
