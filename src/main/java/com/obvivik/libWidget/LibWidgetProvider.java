/*
 * Relays home-screen widget lifecycle callbacks to another component through
 * ToolkitService.sendMessage. Enabling, disabling and updating each send target 25000 with their
 * own action value (1, 2 and 3), while deletion and each received broadcast are only logged.
 * AppWidgetProvider.onReceive is what dispatches to the other callbacks, so the superclass call in
 * onReceive is what makes them run.
 */
package com.obvivik.libWidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.logging.Logger;

import java.util.Arrays;

/**
 * Relays widget lifecycle events to another component through ToolkitService.sendMessage. Each event sends
 * its own action value to the same target.
 */
public class LibWidgetProvider extends AppWidgetProvider
{
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		// Only logs; removing individual instances sends no message.
		Logger.debug("The widget with Ids: " + Arrays.toString(appWidgetIds) + " are removed. Performing cleanup" );
	}


	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		Logger.debug("All widget was removed. Cleaning Up");
		// Sent with action 2 once the last instance is gone.
		ToolkitService.sendMessage(context, 25000, 2, null);	
	}


	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		// Sent with action 1 when the first instance is added.
		ToolkitService.sendMessage(context, 25000, 1, null);	
	}




	@Override
	public void onReceive(Context context, Intent intent) {
		// Calling super is what dispatches to onUpdate, onEnabled, onDisabled and onDeleted;
		// dropping it would silence all of them.
		super.onReceive(context, intent);

		Logger.debug(intent.getAction());
	}




	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		Logger.debug("The " + Arrays.toString(appWidgetIds) + " widget is updating ");
		// Action 3 goes out once per update batch, not once per widget id, and before the
		// superclass runs.
		ToolkitService.sendMessage(context, 25000, 3, null);	
		
		
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}




}
