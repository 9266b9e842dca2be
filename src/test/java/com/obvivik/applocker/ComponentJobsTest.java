package com.obvivik.applocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.toolkit.license.LicenseStore;
import com.obvivik.AVService;
import com.obvivik.AppPreferences;
import com.obvivik.permissions.PermissionRevokedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComponentJobsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		new LockScreenTest().setUp();
		new AppPreferences(app);
		LicenseManager.init(app);
	}

	/** The toolkit service as the program starts it, with its components (App Locker, PermissionMonitor, pre-activation). */
	private AVService start() {
		return Robolectric.buildService(AVService.class).create().get();
	}

	private void send(AVService service, int component, int action) {
		shadowOf(app).clearStartedServices();
		ToolkitService.sendMessage(app, component, action, null);
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
	}

	@Test
	public void screenOffAndOnReachTheBlockServiceOnlyWithAnActiveLicenceAndALockedApp() {
		start();
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		LockScreenTest.idle(0);
		assertNull(shadowOf(app).getNextStartedService());

		AppLockDetector.getInstance().setAppLocked(app, LockScreenTest.CHROME, true);
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		LockScreenTest.idle(0);
		assertEquals(333, shadowOf(app).getNextStartedService().getIntExtra("__SAC", 0));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		LockScreenTest.idle(0);
		assertEquals(334, shadowOf(app).getNextStartedService().getIntExtra("__SAC", 0));

		LicenseStore.getPreferences(app).edit().putLong("expiry", System.currentTimeMillis() - 1000).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		LockScreenTest.idle(0);
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void permissionMonitorShowsTheOsUpgradeNoticeOnceAndARevokeOpensTheDialog() {
		AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		AppLockDetector.getInstance().setAppLocked(app, LockScreenTest.CHROME, true);
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
		start().onDestroy();
		assertEquals(0, shadowOf(notifications).size());
		// the OS was upgraded since
		AppPreferences.setLastSdkVersion(Build.VERSION.SDK_INT - 1);
		start().onDestroy();
		assertEquals(1, shadowOf(notifications).size());
		notifications.cancelAll();
		start();
		assertEquals(0, shadowOf(notifications).size());

		shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
		Intent revoked = shadowOf(app).getNextStartedActivity();
		assertEquals(PermissionRevokedActivity.class.getName(), revoked.getComponent().getClassName());
		PermissionRevokedActivity dialogHost = Robolectric.buildActivity(PermissionRevokedActivity.class, revoked).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		LockScreenTest.idle(0);
		assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(dialogHost).getNextStartedActivity().getAction());
	}

	private static List<ShadowAlarmManager.ScheduledAlarm> reminders(ShadowAlarmManager alarms) {
		List<ShadowAlarmManager.ScheduledAlarm> reminders = new ArrayList<>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (alarm.operation != null && shadowOf(alarm.operation).getSavedIntent().getAction().endsWith("_PRE_ACTIVATION")) {
				reminders.add(alarm);
			}
		}
		return reminders;
	}

	@Test
	public void preActivationRemindersAfterAnHourADayAndAWeekUntilActivated() {
		long now = System.currentTimeMillis();
		AVService service = start();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = reminders(alarms);
		assertEquals(3, scheduled.size());
		long[] delays = {AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_DAY, 7 * AlarmManager.INTERVAL_DAY};
		for (int i = 0; i < 3; i++) {
			assertTrue(Math.abs(scheduled.get(i).triggerAtTime - now - delays[i]) < 60000);
			alarms.fireAlarm(scheduled.get(i));
		}
		LockScreenTest.idle(0);
		assertEquals(3, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

		send(service, 79000, 79004);
		assertEquals(0, reminders(alarms).size());
		service.onDestroy();
		start();
		assertEquals(0, reminders(alarms).size());
	}
}
