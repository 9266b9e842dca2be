package com.obvivik.ui.backup.apps.restore;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.obvivik.res.R;
import com.obvivik.ui.backup.apps.selection.AppBackupFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The restore tab: the backup folders, then the apps backed up in the chosen one, which are handed
 * to the package installer.
 */
public class AppRestoreFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView list;
	private View buttons;
	private FolderAdapter folders;
	private RestoreItemAdapter entries;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.backup_list, container, false);
		list = view.findViewById(R.id.backup_list);
		list.setOnItemClickListener(this);
		buttons = view.findViewById(R.id.backup_buttons);
		view.findViewById(R.id.backup_select_all).setOnClickListener(this);
		Button restore = view.findViewById(R.id.backup_action);
		restore.setText(R.string.restore_action);
		restore.setOnClickListener(this);

		List<Pair<String, File>> dirs = new ArrayList<Pair<String, File>>();
		File[] files = AppBackupFragment.getBackupRoot(getActivity()).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				dirs.add(new Pair<String, File>(files[i].getName(), files[i]));
			}
		}
		folders = new FolderAdapter(dirs, inflater, getResources());
		entries = new RestoreItemAdapter(inflater);
		list.setAdapter(folders);
		buttons.setVisibility(View.GONE);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (list.getAdapter() == folders) {
			showEntries(folders.getFolder(position).second);
		} else {
			RestoreEntry entry = entries.getEntry(position);
			entry.selected = !entry.selected;
			entries.notifyDataSetChanged();
		}
	}

	private void showEntries(File folder) {
		PackageManager pm = getActivity().getPackageManager();
		List<RestoreEntry> list = new ArrayList<RestoreEntry>();
		for (File file : folder.listFiles()) {
			RestoreEntry entry = new RestoreEntry();
			entry.file = file;
			PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
			if (info != null) {
				info.applicationInfo.sourceDir = file.getPath();
				info.applicationInfo.publicSourceDir = file.getPath();
				entry.icon = info.applicationInfo.loadIcon(pm);
			}
			entry.date = file.getName().replaceFirst("\\.apk$", "") + "\n"
					+ DateUtils.formatDateTime(getActivity(), file.lastModified(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
			list.add(entry);
		}
		entries.setEntries(list);
		this.list.setAdapter(entries);
		buttons.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backup_select_all) {
			entries.selectAll(true);
			return;
		}
		for (RestoreEntry entry : entries.getEntries()) {
			if (entry.selected) {
				Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE, FileProvider.getUriForFile(getActivity(),
						getActivity().getPackageName() + ".backup", entry.file));
				install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(install);
			}
		}
	}
}
