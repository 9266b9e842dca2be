package com.obvivik.ui.scan.actions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.ScanResults;
import com.obvivik.core.scanners.data.ScanResultItem;
import com.obvivik.scanning.ScanStarter;

/** A results row's Ignore: the threat goes on the ignore list and out of the stored results and the list. */
class ResultIgnoreListener extends IgnoreResultClickListener {
	final ScanResultsNavigator.ThreatAdapter adapter;
	final RecyclerView.ViewHolder holder;

	ResultIgnoreListener(ScanResultsNavigator.ThreatAdapter adapter, RecyclerView.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Context context = v.getContext().getApplicationContext();
		int position = holder.getAdapterPosition();
		ScanResultItem item = adapter.remove(position);
		ProtectionPreferences preferences = new ProtectionPreferences(context);
		preferences.getIgnoredScanItems().addToIgnoredList(item);
		ScanResults results = ScanResults.load(context, ScanStarter.RESULTS_FILE);
		results.getApps().remove(item);
		results.getFiles().remove(item);
		results.getSmsItems().remove(item);
		results.getSettings().remove(item);
		results.save(context);
		preferences.setFullScanLastThreatCount(preferences.getFullScanLastThreatCount() - 1);
		ignoreResult(context, item);
	}
}
