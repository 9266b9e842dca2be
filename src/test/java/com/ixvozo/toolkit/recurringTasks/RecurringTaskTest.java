package com.ixvozo.toolkit.recurringTasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvozo.toolkit.ToolkitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class RecurringTaskTest {

	@Test
	public void theAlarmSendsACommandToTheComponentOncePerPeriod() {
		Context context = RuntimeEnvironment.getApplication();
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		long day = 86400000L;
		RecurringTask task = new RecurringTask(context, "AVCMM", day, false, false, 4000, false);

		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(System.currentTimeMillis() + day, alarm.getTriggerAtMs(), 1000);
		Intent command = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(ToolkitService.ACTION, command.getAction());
		assertEquals(4000, command.getIntExtra("__SAC", -1));
		Bundle extras = command.getExtras();

		assertTrue(task.isTriggered(context, extras));
		Bundle other = new Bundle(extras);
		other.putString("__RTN", "TKCMM");
		assertFalse(task.isTriggered(context, other));

		// a restart of the program schedules the stored time again; reschedule schedules a period from now
		new RecurringTask(context, "AVCMM", day, false, false, 4000, false);
		assertEquals(alarm.getTriggerAtMs(), shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
		task.reschedule(context);
		assertEquals(System.currentTimeMillis() + day, shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs(), 1000);
	}
}
