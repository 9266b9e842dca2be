package com.obvivik.ui.scan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.obvivik.AVService;
import com.obvivik.core.scanners.EngineScanTask;
import com.obvivik.core.scanners.FileScanItem;
import com.obvivik.core.scanners.FileScannerJniWrapper;
import com.obvivik.core.scanners.NamedThread;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.ScanResults;
import com.obvivik.core.scanners.data.FileScanResultItem;
import com.obvivik.ui.main.AntivirusMainScreen;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.permissions.API23PermissionManager;
import com.ixvozo.ui.permissions.PermissionHost;

/**
 * Opened for an APK before it is installed: once the scan service is bound and the file may be read, the engine
 * scans it. A threat opens the pre-install warning (FileRemover), which can still go on with the install; a clean
 * file goes on to the installer at once.
 */
public class ScanBeforeInstallActivity extends Activity implements PermissionHost {

	AVService.ScanBinder scanBinder;
	private final ScanServiceConnection connection = new ScanServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindService(new Intent(ToolkitService.ACTION).setPackage(getPackageName()), connection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		unbindService(connection);
		super.onDestroy();
	}

	/** Without the scan service the file can't be checked: the main screen opens. */
	Intent createErrorIntent() {
		return new Intent(this, AntivirusMainScreen.class);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		API23PermissionManager.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionResult(int requestCode, boolean granted) {
		startScan(granted);
	}

	/** Scans the file when it may be read; an unreadable file goes on to the installer unscanned. */
	void startScan(final boolean readable) {
		final String path = getIntent().getData().getPath();
		final Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE, getIntent().getData());
		new NamedThread(() -> {
			ScanResults results = new ScanResults(null);
			if (readable) {
				try {
					FileScannerJniWrapper engine = new FileScannerJniWrapper(this);
					new EngineScanTask(this, engine, new ProtectionPreferences(this).getIgnoredScanItems())
							.execute(new FileScanItem(path, null, false), results);
					engine.release();
				} catch (InstantiationException e) {
					Logger.error(e);
				}
			}
			final Intent next = results.getFiles().isEmpty() ? install : warning(results.getFiles().get(0), install);
			runOnUiThread(() -> {
				startActivity(next);
				finish();
			});
		}, "scanBeforeInstall").start();
	}

	private Intent warning(FileScanResultItem threat, Intent install) {
		PackageInfo apk = getPackageManager().getPackageArchiveInfo(threat.getName(), 0);
		return new Intent(this, FileRemover.class).putExtra("file_path", threat.getName()).putExtra("cat", threat.getExtraData().type)
				.putExtra("suspicious_package", apk == null ? null : apk.packageName).putExtra("continue", install)
				.putExtra("MaliciousScanResultItem", threat).putExtra("threat_name", FileRemover.sha1(threat.getName()));
	}
}
