package com.obvivik.preactivation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvivik.res.R;
import com.obvivik.ui.AntivirusLandingActivity;
import com.ixvozo.ui.general.notification.NotificationBuilder;

/**
 * Reminds a user who has not activated the protection yet; PreActivationFeature schedules it.
 */
public class PreActivationAlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		int id = "FIRST_PRE_ACTIVATION".equals(intent.getAction()) ? 79001
				: "SECOND_PRE_ACTIVATION".equals(intent.getAction()) ? 79002 : 79003;
		new NotificationBuilder(context, id)
				.setTicker(R.string.pre_activation_notification_title)
				.setTitle(R.string.pre_activation_notification_title)
				.setText(R.string.pre_activation_notification_text)
				.setSmallIcon(R.drawable.avg_icon)
				.setTarget(AntivirusLandingActivity.class, "MAIN_FRAGMENT_PLACEHOLDER")
				.show();
	}
}
