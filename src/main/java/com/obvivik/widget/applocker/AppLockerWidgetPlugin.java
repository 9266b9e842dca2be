package com.obvivik.widget.applocker;

import android.content.Context;

import com.obvivik.libWidget.model.plugin.PluginIdentifier;
import com.obvivik.libWidget.model.plugin.WidgetPlugin;
import com.obvivik.res.R;

/**
 * App Locker tile; locked without an active licence, so a tap offers the upgrade.
 */
public class AppLockerWidgetPlugin extends WidgetPlugin<AppLockerWidgetPlugin.State> {

	public enum State implements PluginIdentifier {
		ACTIVE(R.drawable.widget_applocker), LOCKED(R.drawable.widget_applocker_locked);

		final int icon;

		State(int icon) {
			this.icon = icon;
		}

		@Override
		public int getPluginId() {
			return icon;
		}
	}

	public AppLockerWidgetPlugin(boolean licenseActive) {
		super(licenseActive ? State.ACTIVE : State.LOCKED, !licenseActive, true);
	}

	@Override
	public String getText(Context context) {
		return context.getString(R.string.widget_app_locker);
	}
}
