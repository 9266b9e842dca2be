package com.obvivik.ui.scan.actions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.exception.NavigationException;
import com.obvivik.core.scanners.ScanResults;
import com.obvivik.core.scanners.ScanType;
import com.obvivik.core.scanners.data.AppScanResultItem;
import com.obvivik.core.scanners.data.MaliciousScanResultItem;
import com.obvivik.core.scanners.data.SMSScanResultItem;
import com.obvivik.core.scanners.data.ScanResultItem;
import com.obvivik.core.scanners.data.SettingsScanResultItem;
import com.obvivik.ui.scan.FileRemover;
import com.obvivik.ui.scan.UnInstall;
import com.obvivik.core.scanners.results.message.LongScanResultsMessage;
import com.obvivik.res.R;
import com.obvivik.scanning.ScanStarter;
import com.obvivik.ui.fragments.ScanFragment;
import com.obvivik.ui.scan.actions.animation.ScanResultsItemAnimator;
import com.obvivik.ui.scan.actions.errors.MalformedResultsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan results screen: the threats (apps, files, messages, then settings) the last scan left in its
 * results file, each with its Ignore button.
 * Results that can't be read are met with MalformedResultsDialog, which rescans or goes back.
 */
public class ScanResultsNavigator extends ScanFragment {

	private final List<ScanResultItem> threats = new ArrayList<>();

	public static ScanResultsNavigator newInstance(String callerTag, LongScanResultsMessage message, boolean animate) {
		ScanResultsNavigator fragment = new ScanResultsNavigator();
		Bundle args = new Bundle();
		args.putBoolean("animate", animate);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RecyclerView list = new RecyclerView(inflater.getContext());
		list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
		list.setItemAnimator(getArguments().getBoolean("animate") ? new ScanResultsItemAnimator() : null);
		ScanResults results = ScanResults.load(getActivity(), ScanStarter.RESULTS_FILE);
		threats.clear();
		if (results != null && results.isValid()) {
			threats.addAll(results.getApps());
			threats.addAll(results.getFiles());
			threats.addAll(results.getSmsItems());
			threats.addAll(results.getSettings());
		} else if (getActivity().getFileStreamPath(ScanStarter.RESULTS_FILE).length() > 0 && savedInstanceState == null) {
			MalformedResultsDialog dialog = new MalformedResultsDialog();
			dialog.setCallerTag(getTag());
			showDialog(dialog);
		}
		list.setAdapter(new ThreatAdapter());
		return list;
	}

	/** Starts a new full scan; with leave, goes back to the screen that follows it. */
	public void rescan(boolean leave) {
		startScan(ScanType.LONG);
		if (leave) {
			try {
				navigateBack();
			} catch (NavigationException e) {
				Logger.error("Unable to leave the scan results: " + e.getMessage());
			}
		}
	}

	/**
	 * The threat's own screen: uninstall or ignore an app, delete or ignore a file, or read more on either; a
	 * message opens the default SMS app, a setting has only its Ignore button.
	 */
	void open(ScanResultItem result) {
		if (result instanceof SMSScanResultItem) {
			Intent sms = new SmsAppIntentFactory(getActivity()).createDefaultSmsIntent();
			if (sms != null) startActivity(sms);
		} else if (result instanceof MaliciousScanResultItem) {
			MaliciousScanResultItem item = (MaliciousScanResultItem) result;
			startActivity(item instanceof AppScanResultItem ? UnInstall.warningFor(getActivity(), (AppScanResultItem) item)
					: new Intent(getActivity(), FileRemover.class).putExtra("file_path", item.getName()).putExtra("cat", item.getSignature())
							.putExtra("MaliciousScanResultItem", item).putExtra("threat_name", FileRemover.sha1(item.getName())));
		}
	}

	/** A message's or a setting's row text. */
	private String label(ScanResultItem result) {
		return result instanceof SMSScanResultItem ? getString(R.string.scan_result_sms)
				: getResources().getStringArray(R.array.scan_result_settings)[((SettingsScanResultItem) result).getSetting().ordinal()];
	}

	class ThreatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.scan_result_row, parent, false)) {
			};
			holder.itemView.findViewById(R.id.scan_result_ignore).setOnClickListener(new ResultIgnoreListener(this, holder));
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final ScanResultItem item = threats.get(position);
			boolean threat = item instanceof MaliciousScanResultItem;
			((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(threat ? ((MaliciousScanResultItem) item).getName() : label(item));
			((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(threat ? ((MaliciousScanResultItem) item).getSignature() : "");
			holder.itemView.setOnClickListener(v -> open(item));
		}

		ScanResultItem remove(int position) {
			notifyItemRemoved(position);
			return threats.remove(position);
		}

		@Override
		public int getItemCount() {
			return threats.size();
		}
	}
}
