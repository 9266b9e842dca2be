package com.ixvozo.ui.general.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds and shows one notification that opens a screen of the app, optionally with the chain of
 * screens to navigate through.
 */
public class NotificationBuilder {

	private static final String CHANNEL_ID = "general";

	private final Context context;
	private final int id;
	private final NotificationCompat.Builder builder;
	private Intent intent;
	private int intentFlags;
	private int notificationFlags;

	public NotificationBuilder(Context context, int id) {
		this.context = context.getApplicationContext();
		this.id = id;
		builder = new NotificationCompat.Builder(this.context, CHANNEL_ID);
	}

	public NotificationBuilder setTicker(int text) {
		return setTicker(context.getString(text));
	}

	public NotificationBuilder setTicker(CharSequence text) {
		builder.setTicker(text);
		return this;
	}

	public NotificationBuilder setTitle(int text) {
		return setTitle(context.getString(text));
	}

	public NotificationBuilder setTitle(CharSequence text) {
		builder.setContentTitle(text);
		return this;
	}

	public NotificationBuilder setText(int text) {
		return setText(context.getString(text));
	}

	public NotificationBuilder setText(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	public NotificationBuilder setSmallIcon(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	/** The accent colour; null keeps the system's. */
	public NotificationBuilder setColor(Integer color) {
		if (color != null) {
			builder.setColor(color);
		}
		return this;
	}

	public NotificationBuilder setIntentFlags(int flags) {
		intentFlags = flags;
		return this;
	}

	/** Notification.FLAG_* bits added to the notification. */
	public NotificationBuilder setNotificationFlags(int flags) {
		notificationFlags = flags;
		return this;
	}

	/** The activity to open, and the screens it should navigate through. */
	public NotificationBuilder setTarget(Class<?> activity, String... chain) {
		intent = new Intent(context, activity);
		intent.putStringArrayListExtra("CHAIN_NAVIGATION_KEY", new ArrayList<String>(Arrays.asList(chain)));
		return this;
	}

	public NotificationBuilder setTargetActivity(Class<?> activity, String[] chain) {
		return setTarget(activity, chain);
	}

	public NotificationBuilder setExtras(Bundle extras) {
		intent.putExtras(extras);
		return this;
	}

	public void show() {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
		}
		if (intent != null) {
			intent.addFlags(intentFlags);
			builder.setContentIntent(PendingIntent.getActivity(context, id, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		Notification notification = builder.build();
		notification.flags |= notificationFlags;
		manager.notify(id, notification);
	}
}
