package com.obvivik.widget.protection;

import android.content.Context;
import android.os.Bundle;

import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.libWidget.model.plugin.PluginIdentifier;
import com.obvivik.libWidget.model.plugin.WidgetPlugin;
import com.obvivik.res.R;

/**
 * Protection tile: protected after a first scan that left no threats, at risk otherwise.
 */
public class ProtectionWidgetPlugin extends WidgetPlugin<ProtectionWidgetPlugin.State> {

	public enum State implements PluginIdentifier {
		PROTECTED(R.drawable.widget_protection_ok, R.string.widget_protected),
		AT_RISK(R.drawable.widget_protection_risk, R.string.widget_at_risk);

		final int icon;
		final int text;

		State(int icon, int text) {
			this.icon = icon;
			this.text = text;
		}

		@Override
		public int getPluginId() {
			return icon;
		}
	}

	public ProtectionWidgetPlugin() {
		super(State.AT_RISK, false, true);
	}

	/** The data of command 25000/8: the tile to redraw. */
	public static Bundle getUpdateData() {
		Bundle data = new Bundle();
		data.putInt("__SAD", 1);
		return data;
	}

	@Override
	public void update(Context context) {
		ProtectionPreferences prefs = new ProtectionPreferences(context);
		state = prefs.isFirstScanCompleted() && prefs.getFullScanLastThreatCount() == 0 ? State.PROTECTED : State.AT_RISK;
	}

	@Override
	public String getText(Context context) {
		return context.getString(state.text);
	}
}
