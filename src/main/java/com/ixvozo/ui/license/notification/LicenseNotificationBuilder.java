package com.ixvozo.ui.license.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.license.License;
import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.notification.NotificationBuilder;

/**
 * Builds the licence notification component (20000): when a new paid licence arrives, a
 * notification with the given icon opens the given activity with the given extras.
 */
public class LicenseNotificationBuilder {

	private final Context context;
	private final int icon;
	private Intent intent;
	private Bundle extras;

	public LicenseNotificationBuilder(Context context, int icon) {
		this.context = context.getApplicationContext();
		this.icon = icon;
	}

	public LicenseNotificationBuilder setIntent(Intent intent) {
		this.intent = intent;
		return this;
	}

	public LicenseNotificationBuilder setExtras(Bundle extras) {
		this.extras = extras;
		return this;
	}

	public ToolkitComponent build() {
		return new ToolkitComponent() {
			@Override
			public int getId() {
				return 20000;
			}

			@Override
			public void onLicenseChanged(License license) {
				if (!license.isPro()) {
					return;
				}
				Class<?> target;
				try {
					target = Class.forName(intent.getComponent().getClassName());
				} catch (ClassNotFoundException e) {
					return;
				}
				new NotificationBuilder(context, 20000).setTicker(R.string.new_license_notification_title)
						.setTitle(R.string.new_license_notification_title).setText(R.string.new_license_notification_text)
						.setSmallIcon(icon).setTarget(target).setExtras(extras).show();
			}
		};
	}
}
