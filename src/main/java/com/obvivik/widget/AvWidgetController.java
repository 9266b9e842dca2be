package com.obvivik.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.obvivik.libWidget.LibWidgetController;
import com.obvivik.tuneup.battery.widget.BatteryWidgetPlugin;
import com.obvivik.tuneup.taskkiller.widget.CloseAllTasksWidgetPlugin;
import com.obvivik.tuneup.traffic.widget.TrafficWidgetPlugin;
import com.obvivik.ui.main.OnboardingActivity;
import com.obvivik.widget.applocker.AppLockerWidgetPlugin;
import com.obvivik.widget.protection.ProtectionWidgetPlugin;
import com.ixvozo.toolkit.events.Event;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.license.License;

/**
 * This class handles logic related to widget life cycle
 * 
 */
public class AvWidgetController extends LibWidgetController
{

	/**
	 * Creates a new widget controller object
	 * 
	 * @param c
	 *            Application context
	 * @param h
	 *            A handler
	 * @param l
	 *            The current license
	 * @param isApplicationUsageAllowed
	 *            Whether the application usage is allowed
	 */
	public AvWidgetController(Context c, Handler h, License l, boolean isApplicationUsageAllowed)
	{
		super(c, h, l, isApplicationUsageAllowed);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.obvivik.libWidget.LibWidgetController#onEvent(com.ixvozo.toolkit.events.Event)
	 */
	@Override
	public void onEvent(Event event)
	{
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.obvivik.libWidget.LibWidgetController#getAllowedWidgets()
	 */
	@Override
	protected int[] getAllowedWidgets()
	{
		boolean hasMobileData = false;
		
		// On any failure, mobile data is assumed to exist, so the traffic widget is offered rather
		// than the app locker.
		try {
			hasMobileData = com.obvivik.tuneup.traffic.TrafficHelper.hasMobileData(context);
		} catch (Exception e) {
			com.ixvozo.toolkit.logging.Logger.error("Couldn't check for device mobile data existence. Assuming it' has");
			hasMobileData = true;
		}

		// the traffic widget is offered only when the device has mobile data, otherwise the app locker
		int[] allowedOrder = new int[]{1, 8, 2, hasMobileData ? 3 : 5};

		// Without mobile data this is {1, 8, 2, 5}. Every id here must have a plugin registered in
		// initPlugins.
		return allowedOrder;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.obvivik.libWidget.LibWidgetController#getProviderComponent()
	 */
	@Override
	protected ComponentName getProviderComponent()
	{
		return new ComponentName(context.getPackageName(), AvWidgetProvider.class.getCanonicalName());
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.obvivik.libWidget.LibWidgetController#initPlugins()
	 */
	@Override
	protected void initPlugins()
	{	
		// Keys match the ids used in getAllowedWidgets. Both 3 and 5 are registered, although only
		// one is ever offered.
		plugins.put(1, new ProtectionWidgetPlugin());
		plugins.put(3, new TrafficWidgetPlugin());
		plugins.put(2, new BatteryWidgetPlugin());
		plugins.put(8, new CloseAllTasksWidgetPlugin());

		// A null status passes true, the same as an Active license. Any other status passes false.
		if (license.status == null)
		{
			plugins.put(5, new AppLockerWidgetPlugin(true));
		} else
		{
			plugins.put(5, new AppLockerWidgetPlugin(license.status.equals(License.Status.Active)));
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.obvivik.libWidget.LibWidgetController#launchApplication()
	 */
	@Override
	protected void launchApplication()
	{
		Intent intent = new Intent(context, OnboardingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// NEW_TASK is needed to start an activity from the application context. SINGLE_TOP reuses
		// the screen if it is already on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.obvivik.libWidget.LibWidgetController#updateState()
	 */
	@Override
	protected void updateState()
	{
		// Only the battery plugin's state is applied here.
		applyState(BatteryWidgetPlugin.getCurrentState());
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.obvivik.libWidget.LibWidgetController#onWidgetsDisabled()
	 */
	@Override
	protected void onWidgetsDisabled()
	{
		Bundle b = new Bundle();
		// Same message as onWidgetsChanged, with the flag forced to false once no widgets remain.
		b.putBoolean("__SAD", false);
		ToolkitService.sendMessage(context, 11000, 6, b);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.obvivik.libWidget.LibWidgetController#getLogoResource()
	 */
	@Override
	protected int getLogoResource()
	{
	    return com.obvivik.resources.R.drawable.widget_avg_logo;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.obvivik.libWidget.LibWidgetController#onWidgetsChanged()
	 */
	@Override
	protected void onWidgetsChanged()
	{
		Bundle b = new Bundle();
		boolean battery = isWidgetShown(2);
		// The flag follows whether the battery widget (id 2) is currently shown.
		b.putBoolean("__SAD", battery);
		ToolkitService.sendMessage(context, 11000, 6, b);
	}
}
