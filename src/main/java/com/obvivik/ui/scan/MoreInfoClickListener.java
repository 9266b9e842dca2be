/*
 * View click handler for the Read more button. It opens threat details for the app or the file and
 * records an analytics event for the tap.
 */
package com.obvivik.ui.scan;

import android.text.TextUtils;
import android.view.View;

import com.obvivik.core.reports.ThreatReports;
import com.ixvozo.toolkit.analytics.Analytics;

class MoreInfoClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    	// A non-empty package shows app details; otherwise the threat name is used to show virus
    	// info.
    	if(!TextUtils.isEmpty(packageName)){
    		ThreatReports.showAppThreatDetails(remover, packageName, ThreatReports.UtmSource.TDPU, ThreatReports.UtmMedium.ADA);
    	}
    	else{
    		ThreatReports.showVirusInfo(remover, threatName, ThreatReports.UtmSource.TDPU, ThreatReports.UtmMedium.ADA);
    	}
    	
    	
    	//Analytics
    	Analytics.trackEvent(remover, "category_before_install_popup", remover.license.isPro() ? "more_info_pro" : "more_info_free", "bad_file",null);
    }

	final FileRemover remover;
   final String threatName;
    final String packageName;
   MoreInfoClickListener(FileRemover remover, String packageName, String threatName) {
	super();
	this.remover = remover;
	this.packageName = packageName;
	this.threatName = threatName;
	}

}
