/*
 * Broadcast receiver bound to one WidgetTrialUpgradeItemWrapperActivity that finishes that
 * activity on any broadcast, ignoring the intent's contents.
 */
package com.obvivik.libWidget.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishActivityReceiver extends BroadcastReceiver
{
	final WidgetTrialUpgradeItemWrapperActivity activity;
	
	FinishActivityReceiver(WidgetTrialUpgradeItemWrapperActivity boundActivity)
	{
		super();
		
		this.activity = boundActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		activity.finish();
	}
}
