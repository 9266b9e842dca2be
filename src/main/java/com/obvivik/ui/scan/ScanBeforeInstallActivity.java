package com.obvivik.ui.scan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.obvivik.AVService;
import com.obvivik.core.scanners.DetectionInfo;
import com.obvivik.core.scanners.FileScannerJniWrapper;
import com.obvivik.core.scanners.FileTypeDetector;
import com.obvivik.core.scanners.NamedThread;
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
public class ScanBeforeInstallActivity extends Activity implements PermissionHost, ScanResultDialogListener {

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
		NamedThread scan = new NamedThread(() -> {
			FileTypeDetector.ScanResult found = null;
			if (readable) {
				try {
					FileScannerJniWrapper engine = new FileScannerJniWrapper(this);
					found = engine.scanPath(path);
					engine.release();
				} catch (InstantiationException e) {
					Logger.error(e);
				}
			}
			final Intent next = found == null ? install : warning(path, found, install);
			runOnUiThread(() -> {
				startActivity(next);
				finish();
			});
		}, "scanBeforeInstall");
		scan.setLabel(path);
		scan.start();
	}

	private Intent warning(String path, FileTypeDetector.ScanResult found, Intent install) {
		String type = found.result == 1 ? "Infection" : "Pup";
		PackageInfo apk = getPackageManager().getPackageArchiveInfo(path, 0);
		return new Intent(this, FileRemover.class).putExtra("file_path", path).putExtra("cat", type)
				.putExtra("suspicious_package", apk == null ? null : apk.packageName).putExtra("continue", install)
				.putExtra("MaliciousScanResultItem", new FileScanResultItem(path, found.result,
						new DetectionInfo(found.name, type, found.result, DetectionInfo.Location.STORAGE)));
	}
}
