package com.obvivik.ui.backup.apps.selection;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.ixvozo.performance.utils.data.ApplicationData;
import com.obvivik.res.R;
import com.obvivik.ui.backup.apps.FileNameSanitizer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The backup tab: the installed apps, of which the chosen ones are copied to this device's
 * backup folder.
 */
public class AppBackupFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	private AppBackupAdapter adapter;

	/** Holds one folder of backed-up apps per device. */
	public static File getBackupRoot(Context context) {
		return context.getExternalFilesDir("AppBackup");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.backup_list, container, false);
		adapter = new AppBackupAdapter(loadApps(), getActivity());
		ListView list = view.findViewById(R.id.backup_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		view.findViewById(R.id.backup_select_all).setOnClickListener(this);
		Button backup = view.findViewById(R.id.backup_action);
		backup.setText(R.string.backup_action);
		backup.setOnClickListener(this);
		return view;
	}

	private List<ApplicationData> loadApps() {
		PackageManager pm = getActivity().getPackageManager();
		List<ApplicationData> apps = new ArrayList<ApplicationData>();
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(getActivity().getPackageName())) {
				continue;
			}
			ApplicationData app = new ApplicationData();
			app.packageName = info.packageName;
			app.name = info.sourceDir;
			app.label = info.loadLabel(pm);
			app.icon = info.loadIcon(pm);
			app.codeSize = new File(info.sourceDir).length();
			apps.add(app);
		}
		Collections.sort(apps, new Comparator<ApplicationData>() {
			@Override
			public int compare(ApplicationData a, ApplicationData b) {
				return a.label.toString().compareToIgnoreCase(b.label.toString());
			}
		});
		return apps;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ApplicationData app = adapter.getApp(position);
		app.selected = !app.selected;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backup_select_all) {
			adapter.selectAll(true);
			return;
		}
		int count = getSelectedApps().size();
		PreBackupDialog dialog = PreBackupDialog.newInstance(count > 0 ? getString(R.string.backup_confirm, count)
				: getString(R.string.backup_none_selected), count > 0);
		dialog.setCallerTag(getTag());
		dialog.show(getFragmentManager());
	}

	private List<ApplicationData> getSelectedApps() {
		List<ApplicationData> selected = new ArrayList<ApplicationData>();
		for (ApplicationData app : adapter.getApps()) {
			if (app.selected) {
				selected.add(app);
			}
		}
		return selected;
	}

	/**
	 * Copies the chosen apps' files to this device's backup folder, each named after its app.
	 */
	public void startBackup() {
		File folder = new File(getBackupRoot(getActivity()), FileNameSanitizer.sanitize(Build.MODEL));
		new BackupTask(this, folder, getSelectedApps()).execute();
	}

	void onBackupFinished(int count) {
		Toast.makeText(getActivity(), getString(R.string.backup_done, count), Toast.LENGTH_LONG).show();
	}
}
