package com.obvivik.tuneup.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.ixvozo.toolkit.ToolkitService;
import com.obvivik.AVService;
import com.obvivik.AppPreferences;
import com.obvivik.res.R;
import com.obvivik.ui.AntivirusLandingActivity;
import com.obvivik.tuneup.ui.TuneUpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BatteryScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theBatteryScreenShowsLevelColourSummaryAndTheChargingBolt() {
		new AppPreferences(app);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 50, 50);
		AVService service = Robolectric.buildService(AVService.class).create().get();
		Intent bind = new Intent(ToolkitService.ACTION).setPackage(app.getPackageName());
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, AVService.class), service.onBind(bind));
		app.sendStickyBroadcast(battery(45, BatteryManager.BATTERY_STATUS_DISCHARGING));
		// the chain deep links and the low-battery notification open
		Intent intent = new Intent(app, AntivirusLandingActivity.class).putStringArrayListExtra("CHAIN_NAVIGATION_KEY",
				new ArrayList<>(Arrays.asList("MAIN_FRAGMENT_PLACEHOLDER", TuneUpFragment.class.getName(), BatteryFragment.class.getName())));
		Activity activity = Robolectric.buildActivity(AntivirusLandingActivity.class, intent).setup().get();
		shadowMainLooper().idle();

		assertEquals("45%", text(activity, R.id.tvBatteryLevel));
		assertEquals(R.drawable.battery_green, shadowOf(activity.findViewById(R.id.img_green).getBackground()).getCreatedFromResId());
		assertEquals("Temperature: 31.5 °C\nStatus: Discharging\nHealth: Good", text(activity, R.id.tvBatterySummary));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_battery_lightning).getVisibility());

		activity.sendStickyBroadcast(battery(5, BatteryManager.BATTERY_STATUS_DISCHARGING));
		shadowMainLooper().idle();
		assertEquals(R.drawable.battery_red, shadowOf(activity.findViewById(R.id.img_green).getBackground()).getCreatedFromResId());

		activity.sendStickyBroadcast(battery(20, BatteryManager.BATTERY_STATUS_CHARGING));
		shadowMainLooper().idle();
		assertEquals(R.drawable.battery_orange, shadowOf(activity.findViewById(R.id.img_green).getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_battery_lightning).getVisibility());
		assertTrue(text(activity, R.id.tvBatterySummary).contains("Charging"));
	}

	private static Intent battery(int level, int status) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
