package com.obvivik.ui.urlFilter;

import android.view.View;

import com.obvivik.core.reports.ThreatReports;

/** Opens the threat lab's safety report of the warned domain; the warning stays open. */
class ThreatLabsListener implements View.OnClickListener {
    final UrlWarningActivity activity;

    ThreatLabsListener(UrlWarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ThreatReports.showWebsiteSafety(activity, activity.domain, ThreatReports.UtmSource.TDPU, ThreatReports.UtmMedium.AWDA);
    }
}
