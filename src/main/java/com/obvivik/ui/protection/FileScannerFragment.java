package com.obvivik.ui.protection;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.exception.NavigationException;
import com.obvivik.ui.scan.ScanProgressFragment;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.ScanType;
import com.obvivik.res.R;
import com.obvivik.scanning.ScanStarter;
import com.obvivik.ui.filescan.FileScanNoDbActivity;
import com.obvivik.ui.fragments.ScanFragment;

/**
 * The file scanner: scans the apps and files of the device with the scan component (2000) and follows the scan
 * on its progress screen, or offers to download the definitions first when there are none.
 */
public class FileScannerFragment extends ScanFragment implements View.OnClickListener {

	@Override
	public int getTitleResId() {
		return R.string.file_scanner_title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.file_scanner_fragment, container, false);
		view.findViewById(R.id.file_scanner_scan).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (ScanStarter.isDatabaseMissing(getActivity(), new ProtectionPreferences(getActivity()))) {
			startActivity(new Intent(getActivity(), FileScanNoDbActivity.class));
			return;
		}
		Bundle data = new Bundle();
		data.putSerializable("ScanType", ScanType.LONG);
		data.putString("origScreen", getFragmentName());
		startScanWithArgs(data);
		try {
			navigateTo(new ScanProgressFragment());
		} catch (NavigationException e) {
			Logger.exception(e);
		}
	}
}
