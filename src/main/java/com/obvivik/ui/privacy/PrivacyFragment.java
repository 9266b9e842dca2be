package com.obvivik.ui.privacy;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.exception.NavigationException;
import com.ixvozo.ui.general.fragment.MenuHostFragment;
import com.obvivik.applocker.AppLockerTabHostFragment;
import com.obvivik.res.R;
import com.obvivik.ui.backup.BackupAndRestoreTabsFragment;
import com.obvivik.ui.dated.screens.DatedFragment;
import com.obvivik.ui.dated.screens.LegacyDatedFragment;
import com.obvivik.wipe.WipeFragment;

/**
 * The privacy screen: App Locker, the call and message filter, the SD card wipe and, when the
 * licence has it, app backup.
 */
public class PrivacyFragment extends MenuHostFragment implements View.OnClickListener {

	public static String getAppLockerFragmentName(Context context) {
		return AppLockerTabHostFragment.class.getName();
	}

	@Override
	public int getTitleResId() {
		return R.string.privacy;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.privacy_fragment, container, false);
		view.findViewById(R.id.privacy_app_locker).setOnClickListener(this);
		view.findViewById(R.id.privacy_filter).setOnClickListener(this);
		view.findViewById(R.id.privacy_wipe).setOnClickListener(this);
		View backup = view.findViewById(R.id.privacy_backup);
		backup.setOnClickListener(this);
		backup.setVisibility(LicenseManager.getInstance().isBackupEnabled() ? View.VISIBLE : View.GONE);
		return view;
	}

	@Override
	public void onClick(View v) {
		Fragment next;
		if (v.getId() == R.id.privacy_app_locker) {
			next = Fragment.instantiate(getActivity(), getAppLockerFragmentName(getActivity()));
		} else if (v.getId() == R.id.privacy_filter) {
			next = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? new LegacyDatedFragment() : new DatedFragment();
		} else if (v.getId() == R.id.privacy_wipe) {
			next = new WipeFragment();
		} else {
			next = new BackupAndRestoreTabsFragment();
		}
		try {
			navigateTo(next);
		} catch (NavigationException e) {
			Logger.error("Unable to navigate: " + e);
		}
	}
}
