package com.obvivik.ui.scan;

import android.view.View;

import com.obvivik.core.reports.ThreatReports;

/** Opens the threat lab's page of the bad app; the dialog stays open. */
class AppMoreInfoClickListener implements View.OnClickListener {
	final UnInstall activity;

	AppMoreInfoClickListener(UnInstall activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ThreatReports.showAppThreatDetails(activity, activity.suspiciousPackage, ThreatReports.UtmSource.TDPU, ThreatReports.UtmMedium.ADA);
	}
}
