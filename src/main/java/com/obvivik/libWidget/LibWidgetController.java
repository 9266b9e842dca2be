package com.obvivik.libWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;

import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.events.Event;
import com.ixvozo.toolkit.license.License;
import com.obvivik.libWidget.activities.WidgetTrialUpgradeItemWrapperActivity;
import com.obvivik.libWidget.model.plugin.PluginIdentifier;
import com.obvivik.libWidget.model.plugin.WidgetPlugin;
import com.obvivik.widgetlib.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The widget component (25000). Commands: 1 first widget added, 2 last widget removed, 3 redraw,
 * 8 redraw after the protection state changed, 4 a tap on tile "__SAD" (a plugin id, 0 for the logo).
 * Each redraw puts the allowed plugins' tiles into every widget of the provider.
 */
public abstract class LibWidgetController implements ToolkitComponent
{
	public static final String ACTION_FINISH = "com.obvivik.libWidget.FINISH";
	private static final int[] TILES = {R.id.widget_tile1, R.id.widget_tile2, R.id.widget_tile3, R.id.widget_tile4};
	private static final int[] ICONS = {R.id.widget_icon1, R.id.widget_icon2, R.id.widget_icon3, R.id.widget_icon4};
	private static final int[] TEXTS = {R.id.widget_text1, R.id.widget_text2, R.id.widget_text3, R.id.widget_text4};

	protected Context context;
	protected final Map<Integer, WidgetPlugin> plugins = new HashMap<Integer, WidgetPlugin>();
	protected License license;
	private final boolean applicationUsageAllowed;

	public LibWidgetController(Context context, Handler handler, License license, boolean isApplicationUsageAllowed)
	{
		this.context = context.getApplicationContext();
		this.license = license;
		this.applicationUsageAllowed = isApplicationUsageAllowed;
		initPlugins();
	}

	public abstract void onEvent(Event event);
	protected abstract int[] getAllowedWidgets();
	protected abstract ComponentName getProviderComponent();
	protected abstract void initPlugins();
	protected abstract void launchApplication();
	protected abstract void updateState();
	protected abstract void onWidgetsDisabled();
	protected abstract int getLogoResource();
	protected abstract void onWidgetsChanged();

	@Override
	public int getId()
	{
		return 25000;
	}

	@Override
	public void onStart(boolean upgrade)
	{
		if (getWidgetIds().length > 0)
		{
			redraw();
			onWidgetsChanged();
		}
	}

	@Override
	public void onCommand(Bundle extras)
	{
		switch (extras.getInt(ToolkitService.EXTRA_ACTION))
		{
		case 1:
		case 3:
			redraw();
			onWidgetsChanged();
			break;
		case 2:
			onWidgetsDisabled();
			break;
		case 8:
			redraw();
			break;
		case 4:
			onTap(extras.getInt("__SAD"));
			break;
		}
	}

	@Override
	public void onLicenseChanged(License license)
	{
		this.license = license;
		plugins.clear();
		initPlugins();
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_FINISH));
		redraw();
	}

	/** Gives the plugin whose state has the same type the new state; a null state changes nothing. */
	@SuppressWarnings("unchecked")
	protected void applyState(PluginIdentifier state)
	{
		for (WidgetPlugin plugin : plugins.values())
		{
			if (state != null && plugin.getState() != null && plugin.getState().getClass() == state.getClass())
			{
				plugin.setState(state);
			}
		}
	}

	protected boolean isWidgetShown(int pluginId)
	{
		if (getWidgetIds().length > 0)
		{
			for (int id : getAllowedWidgets())
			{
				if (id == pluginId)
				{
					return true;
				}
			}
		}
		return false;
	}

	private int[] getWidgetIds()
	{
		return AppWidgetManager.getInstance(context).getAppWidgetIds(getProviderComponent());
	}

	private void onTap(int pluginId)
	{
		WidgetPlugin plugin = plugins.get(pluginId);
		if (plugin != null && plugin.isLocked())
		{
			context.startActivity(new Intent(context, WidgetTrialUpgradeItemWrapperActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		else if (plugin == null || !applicationUsageAllowed || !plugin.onClick(context))
		{
			launchApplication();
		}
		redraw();
	}

	private PendingIntent tapIntent(int pluginId)
	{
		Intent intent = new Intent(ToolkitService.ACTION).setPackage(context.getPackageName())
				.putExtra(ToolkitService.EXTRA_COMPONENT, getId()).putExtra(ToolkitService.EXTRA_ACTION, 4).putExtra("__SAD", pluginId);
		return PendingIntent.getService(context, pluginId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	protected void redraw()
	{
		updateState();
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		views.setImageViewResource(R.id.widget_logo, getLogoResource());
		views.setOnClickPendingIntent(R.id.widget_logo, tapIntent(0));
		int[] allowed = getAllowedWidgets();
		for (int i = 0; i < allowed.length && i < TILES.length; i++)
		{
			WidgetPlugin plugin = plugins.get(allowed[i]);
			plugin.update(context);
			views.setImageViewResource(ICONS[i], plugin.getState().getPluginId());
			views.setTextViewText(TEXTS[i], plugin.getText(context));
			if (plugin.isClickable())
			{
				views.setOnClickPendingIntent(TILES[i], tapIntent(allowed[i]));
			}
		}
		AppWidgetManager.getInstance(context).updateAppWidget(getWidgetIds(), views);
	}
}
