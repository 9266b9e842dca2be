/*
 * Dashboard card for anti-theft that reuses the gauge configuration's state and adds a title, a
 * status text and a color. refresh recomputes all three from whether protection is active, and the
 * getters return whatever the last refresh stored. The card is always visible and has no click or
 * action handling.
 */
package com.zenrilio.ui.menu;

import android.content.Context;
import android.view.View;

import com.obvivik.res.R;
import com.ixvozo.ui.general.customviews.Dashboard;
import com.ixvozo.ui.general.customviews.dashboard.IDashboardItem;

public class AntiTheftDashboardConfiguration extends AntiTheftGaugeConfiguration implements IDashboardItem {
			
	protected String title;
	private String statusText;
	/**
	 * Before the first refresh the title and status text are null and the color is green.
	 */
	protected Dashboard.IDashboardConfiguration.eDashboardColor statusColor = Dashboard.IDashboardConfiguration.eDashboardColor.eGreen;
	
	public AntiTheftDashboardConfiguration(Context context) {
		super(context);
	}

	/**
	 * With a SIM the text reports both enhanced protection and passcode as enabled or disabled;
	 * without one it uses a different string that takes only the enhanced protection state.
	 */
	private String buildStatusText() {
		if (DeviceCapabilities.hasSim(appContext)) {
			return String.format(appContext.getString(R.string.dashboard_active_status), 
					appContext.getString(isEnhancedEnabled() ? R.string.enabled : R.string.disabled), 
					appContext.getString(isPasscodeEnabled() ? R.string.enabled : R.string.disabled));
		}
		else {
			return String.format(appContext.getString(R.string.dashboard_active_status_no_sim_lock), 
					appContext.getString(isEnhancedEnabled() ? R.string.enabled : R.string.disabled));
		}
	}
	
	@Override
	public void refresh() {
		
		// Inactive protection gives amber and no status text; active protection gives green, a
		// remote management prefix on the title and a status from buildStatusText.
		if (!protectionState.isActive()) {
			statusColor = Dashboard.IDashboardConfiguration.eDashboardColor.eAmber;
			title = appContext.getString(R.string.anti_theft_dashboard_title_inactive);
			statusText = null;
		}
		else {
			statusColor = Dashboard.IDashboardConfiguration.eDashboardColor.eGreen;
			title = appContext.getString(R.string.remote_management) + " " + appContext.getString(R.string.anti_theft_dashboard_title_active);
			statusText = buildStatusText();
		}
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public String getActionText() {
		return null;
	}

	@Override
	public View.OnClickListener getActionClickListener() {
		return null;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public Dashboard.IDashboardConfiguration.eDashboardColor getStatusColor() {
		return statusColor;
	}

	@Override
	public String getStatusText() {
		return statusText;
	}

	@Override
	public boolean isClickable() {
		return false;
	}

	@Override
	public View.OnClickListener getClickListener() {
		return null;
	}
}
