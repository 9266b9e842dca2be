package com.obvivik.preactivation;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvozo.toolkit.ToolkitFeature;
import com.ixvozo.toolkit.comm.TimeoutInfo;
import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.types.BaseType;

import java.util.List;

/**
 * Schedules three one-shot pre-activation broadcasts when constructed. They are all cancelled on
 * action 79004, and when the feature starts after that.
 */
public class PreActivationFeature implements ToolkitFeature {
	private Context appContext;

	public PreActivationFeature(Context context) {
		this.appContext = context.getApplicationContext();

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// first pre-activation alarm
		Intent firstPreActivationAlarmIntent = new Intent(context, PreActivationAlarmReceiver.class);
		firstPreActivationAlarmIntent.setAction("FIRST_PRE_ACTIVATION");

		// second pre-activation alarm
		Intent secondPreActivationAlarmIntent = new Intent(context, PreActivationAlarmReceiver.class);
		secondPreActivationAlarmIntent.setAction("SECOND_PRE_ACTIVATION");

		// third pre-activation alarm
		Intent thirdPreActivationAlarmIntent = new Intent(context, PreActivationAlarmReceiver.class);
		thirdPreActivationAlarmIntent.setAction("THIRD_PRE_ACTIVATION");

		// The action plus request code (79001–79003) identify each PendingIntent. cancelAlarm must
		// rebuild the same pair, or its cancel matches nothing.
		PendingIntent firstPreActivationAlarm = PendingIntent.getBroadcast(appContext, 79001, firstPreActivationAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		PendingIntent secondPreActivationAlarm = PendingIntent.getBroadcast(appContext, 79002, secondPreActivationAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		PendingIntent thirdPreActivationAlarm = PendingIntent.getBroadcast(appContext, 79003, thirdPreActivationAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// The first alarm will be received after 1 hour
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, firstPreActivationAlarm);

		// The second alarm will be received after 1 day
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, secondPreActivationAlarm);

		// The third alarm will be received after 1 week
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY * 7, thirdPreActivationAlarm);
	}

	private void cancelAlarm(String actionName, int requestId) {
		Intent alarmIntent = new Intent(appContext, PreActivationAlarmReceiver.class);
		alarmIntent.setAction(actionName);

		// This returns the PendingIntent matching the one scheduled (same component, action and
		// request code), which is what cancel needs.
		PendingIntent alarm = PendingIntent.getBroadcast(appContext, requestId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(alarm);
	}

	private void cancelAllAlarms() {
		cancelAlarm("FIRST_PRE_ACTIVATION", 79001);
		cancelAlarm("SECOND_PRE_ACTIVATION", 79002);
		cancelAlarm("THIRD_PRE_ACTIVATION", 79003);
	}

	@Override
	public void onLicense(License licenseFS) {
		// not used
	}

	@Override
	public void onLicenseChanged(License licenseFS, boolean isNewLicense) {
		// not used
	}

	@Override
	public int getFeatureId() {
		return 79000;
	}

	@Override
	public void onDataReceived(Bundle extras) {
		// not used
	}

	@Override
	public void registerTypes(List<Class<? extends BaseType>> typesList) {
		// not used
	}

	@Override
	public void onTimeoutInfo(TimeoutInfo timeoutInfo) {
		// not used
	}

	@Override
	public void processAction(Bundle data) {
		int actionId = -1;

		try {
			if (data != null) {
				Logger.debug("arguments = " + data.toString());
				// A missing key, null data or a failure while reading leaves actionId at -1, which
				// falls to the default branch.
				actionId = data.getInt("__SAC2", -1);
			}
		} catch (Exception e) {
			Logger.error(e);
		}

		Logger.debug("action = " + actionId);
		switch (actionId) {
			case 79004:
				// sent once the user has reached the app: no reminders from now on
				appContext.getSharedPreferences("pre_activation", Context.MODE_PRIVATE).edit().putBoolean("activated", true).apply();
				cancelAllAlarms();
				break;
			default:
				Logger.debug("not supported action ID: " + actionId);
				break;
		}
	}

	@Override
	public void onStart(boolean isLicenceChanged) {
		Logger.debug("PreActivationFeature started");
		// Once activated, each start cancels the alarms the constructor has set again.
		if (appContext.getSharedPreferences("pre_activation", Context.MODE_PRIVATE).getBoolean("activated", false)) {
			cancelAllAlarms();
		}
	}

	@Override
	public void onDestroy() {
		// not used
	}
}
