package com.obvivik.ui.scan;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.obvivik.Host;
import com.obvivik.core.scanners.ProtectionPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanBeforeInstallTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** The service running with its definitions deployed, and the storage readable. */
	static void ready(Application app) {
		Host.deliver();
		for (long until = System.currentTimeMillis() + 20000; !new ProtectionPreferences(app).isIncaviVersionValid()
				&& System.currentTimeMillis() < until; ) {
			Host.deliver();
		}
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	@Test
	public void anInfectedApkOpensTheWarningThatCanGoOnWithTheInstallAndACleanOneGoesOnAtOnce() throws Exception {
		ready(app);

		Intent warning = opened(apk("bad.apk", "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*"));
		assertEquals(FileRemover.class.getName(), warning.getComponent().getClassName());
		assertTrue(warning.getStringExtra("file_path").endsWith("bad.apk"));
		Intent install = warning.getParcelableExtra("continue");
		assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
		assertTrue(install.getData().getPath().endsWith("bad.apk"));

		Intent clean = opened(apk("clean.apk", "a clean package"));
		assertEquals(Intent.ACTION_INSTALL_PACKAGE, clean.getAction());
	}

	private static File apk(String name, String content) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "Download/" + name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content.getBytes("UTF-8"));
		}
		return file;
	}

	static Intent opened(File apk) throws Exception {
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		assertEquals(ScanBeforeInstallActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
		ScanBeforeInstallActivity activity = Robolectric.buildActivity(ScanBeforeInstallActivity.class, view).setup().get();
		for (long until = System.currentTimeMillis() + 20000; !activity.isFinishing(); Thread.sleep(20)) {
			assertTrue("the scan did not end", System.currentTimeMillis() < until);
			Host.deliver();
		}
		return shadowOf(activity).getNextStartedActivity();
	}
}
