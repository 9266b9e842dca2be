package com.obvivik.applocker;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.config.AppOptions;

/**
 * Toolkit component of the App Locker: passes screen on/off to AppBlockService through
 * ScreenStateReceiver while the service host lives.
 */
public class AppLockerComponent implements ToolkitComponent
{
	private final Context context;
	private final ScreenStateReceiver screenStateReceiver = new ScreenStateReceiver();

	public AppLockerComponent(Context context, AppOptions appOptions)
	{
		this.context = context;
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		context.registerReceiver(screenStateReceiver, filter);
	}

	@Override
	public int getId()
	{
		return 5000;
	}

	@Override
	public void onDestroy()
	{
		context.unregisterReceiver(screenStateReceiver);
	}
}
