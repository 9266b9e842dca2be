package com.obvivik.ui.backup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvozo.ui.general.fragment.MenuHostFragment;
import com.obvivik.res.R;
import com.obvivik.ui.backup.apps.restore.AppRestoreFragment;
import com.obvivik.ui.backup.apps.selection.AppBackupFragment;

/**
 * The app backup screen: a backup tab and a restore tab.
 */
public class BackupAndRestoreTabsFragment extends MenuHostFragment implements View.OnClickListener {

	@Override
	public int getTitleResId() {
		return R.string.title_app_backup_preference;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.backup_tabs, container, false);
		view.findViewById(R.id.backup_tab).setOnClickListener(this);
		view.findViewById(R.id.restore_tab).setOnClickListener(this);
		if (savedInstanceState == null) {
			showTab(new AppBackupFragment());
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		showTab(v.getId() == R.id.backup_tab ? new AppBackupFragment() : new AppRestoreFragment());
	}

	private void showTab(Fragment tab) {
		getChildFragmentManager().beginTransaction()
				.replace(R.id.backup_tab_content, tab, tab.getClass().getSimpleName()).commit();
	}
}
