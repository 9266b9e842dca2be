package com.obvivik.ui.backup.apps.selection;

import com.ixvozo.performance.utils.data.ApplicationData;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.WeakFragmentTask;
import com.obvivik.ui.backup.apps.FileNameSanitizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Copies the apps' files into the backup folder and reports how many were copied.
 */
class BackupTask extends WeakFragmentTask<Void, Void, Integer, AppBackupFragment> {

	private final File folder;
	private final List<ApplicationData> apps;

	BackupTask(AppBackupFragment fragment, File folder, List<ApplicationData> apps) {
		super(fragment);
		this.folder = folder;
		this.apps = apps;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		folder.mkdirs();
		int copied = 0;
		for (ApplicationData app : apps) {
			File target = new File(folder, FileNameSanitizer.sanitize(app.label.toString()) + ".apk");
			try (InputStream in = new FileInputStream(app.name); OutputStream out = new FileOutputStream(target)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				copied++;
			} catch (IOException e) {
				Logger.logException(e);
			}
		}
		return copied;
	}

	@Override
	protected void onPostExecute(Integer copied) {
		AppBackupFragment fragment = fragmentReference.get();
		if (fragment != null && fragment.isAdded()) {
			fragment.onBackupFinished(copied);
		}
	}
}
