package com.obvivik.tuneup.battery;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.obvivik.permissions.BatteryNotificationPermissionActivity;
import com.obvivik.res.R;
import com.obvivik.tuneup.TuneUpSettings;
import com.obvivik.tuneup.ui.TuneUpFragment;
import com.obvivik.ui.AntivirusLandingActivity;

import java.util.ArrayList;

/**
 * The low-battery warning of the battery mode: 10 opens the battery screen; 11, shown instead while
 * the app may not change system settings, asks for that permission.
 */
public class BatteryNotifications {
	static final int LOW_BATTERY = 10;
	public static final int SETTINGS_PERMISSION = 11;
	private static final String CHANNEL = "battery";

	/** Takes the ACTION_BATTERY_CHANGED extras. */
	public static void update(Context context, Bundle battery) {
		int level = battery.getInt(BatteryManager.EXTRA_LEVEL, -1) * 100 / battery.getInt(BatteryManager.EXTRA_SCALE, 100);
		boolean plugged = battery.getInt(BatteryManager.EXTRA_PLUGGED, 0) != 0;
		if (plugged || level < 0 || !new TuneUpSettings(context).getBatteryMode().isLow(level)) {
			dismiss(context, LOW_BATTERY);
			dismiss(context, SETTINGS_PERMISSION);
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context)) {
			ArrayList<String> chain = new ArrayList<String>();
			chain.add("MAIN_FRAGMENT_PLACEHOLDER");
			chain.add(TuneUpFragment.class.getName());
			chain.add(BatteryFragment.class.getName());
			Intent intent = new Intent(context, AntivirusLandingActivity.class).putExtra("CHAIN_NAVIGATION_KEY", chain);
			show(context, LOW_BATTERY, context.getString(R.string.battery_notification_low_text, level), intent);
		} else {
			show(context, SETTINGS_PERMISSION, context.getString(R.string.battery_notification_permission_text, level),
					new Intent(context, BatteryNotificationPermissionActivity.class));
		}
	}

	private static void show(Context context, int id, String text, Intent intent) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.battery_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		nm.notify(id, new NotificationCompat.Builder(context, CHANNEL)
				.setSmallIcon(R.drawable.battery_red)
				.setContentTitle(context.getString(R.string.battery_notification_low_title))
				.setContentText(text)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build());
	}

	public static void dismiss(Context context, int id) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}
}
