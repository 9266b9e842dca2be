package com.obvivik.tuneup.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.os.BatteryManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvivik.res.R;
import com.obvivik.tuneup.ui.TuneUpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryScreenTest {

	@Test
	public void theBatteryScreenShowsLevelColourSummaryAndTheChargingBolt() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		container.setId(View.generateViewId());
		activity.setContentView(container);
		activity.sendStickyBroadcast(battery(45, BatteryManager.BATTERY_STATUS_DISCHARGING));
		activity.getSupportFragmentManager().beginTransaction().add(container.getId(), new TuneUpFragment()).commitNow();

		activity.findViewById(R.id.tuneup_battery).performClick();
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

	private static String text(FragmentActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
