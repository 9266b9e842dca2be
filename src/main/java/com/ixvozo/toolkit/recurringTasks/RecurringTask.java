package com.ixvozo.toolkit.recurringTasks;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixvozo.toolkit.ToolkitService;

/**
 * A task that comes back every period: an alarm sends a command to the component with componentId,
 * whose extras name the task under "__RTN". The next run time is stored, so it outlives the process.
 */
public class RecurringTask {

	static final String EXTRA_NAME = "__RTN";
	private final String name;
	private final long period;
	private final boolean wakeUp;
	private final boolean exact;
	private final int componentId;
	private final SharedPreferences prefs;

	public RecurringTask(Context context, String name, long period, boolean wakeUp, boolean exact, int componentId, boolean startNow) {
		this.name = name;
		this.period = period;
		this.wakeUp = wakeUp;
		this.exact = exact;
		this.componentId = componentId;
		prefs = context.getApplicationContext().getSharedPreferences("toolkit_recurring_tasks", Context.MODE_PRIVATE);
		long next = prefs.getLong(name, 0);
		if (next == 0) {
			next = System.currentTimeMillis() + (startNow ? 0 : period);
			prefs.edit().putLong(name, next).apply();
		}
		schedule(context, next);
	}

	/** Whether the command in extras is this task's alarm. */
	public boolean isTriggered(Context context, Bundle extras) {
		return extras != null && name.equals(extras.getString(EXTRA_NAME));
	}

	public void reschedule(Context context) {
		long next = System.currentTimeMillis() + period;
		prefs.edit().putLong(name, next).apply();
		schedule(context, next);
	}

	private void schedule(Context context, long time) {
		Intent intent = new Intent(ToolkitService.ACTION).setPackage(context.getPackageName())
				.putExtra(ToolkitService.EXTRA_COMPONENT, componentId).putExtra(EXTRA_NAME, name);
		PendingIntent operation = PendingIntent.getService(context, name.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		int type = wakeUp ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
		if (exact) {
			alarms.setExact(type, time, operation);
		} else {
			alarms.set(type, time, operation);
		}
	}
}
