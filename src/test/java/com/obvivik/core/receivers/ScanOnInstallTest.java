package com.obvivik.core.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.ixvozo.toolkit.config.AppOptions;
import com.obvivik.Host;
import com.obvivik.ui.scan.UnInstall;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.server.ProductServer;

@RunWith(RobolectricTestRunner.class)
public class ScanOnInstallTest {

	private static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

	@Test
	public void anInfectedNewAppIsScannedAndWarnedOfAndACleanOneIsNot() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ProductServer server = new ProductServer().start();
		AppOptions.setServerUrl(app, server.url());
		Host.deliver(); // the application starts the service, whose scan component registers the package receivers
		try {
			Intent warning = install(app, "com.bad.app", "PK..." + EICAR + "...");
			assertEquals("com.bad.app", warning.getStringExtra("suspicious"));
			Robolectric.buildActivity(UnInstall.class, warning).setup();
			assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());

			assertNull(install(app, "com.good.app", "PK... nothing here"));

			app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.bad.app")));
			shadowOf(Looper.getMainLooper()).idle();
			JSONObject removal = null;
			for (int i = 0; i < 100 && removal == null; i++) {
				Thread.sleep(50);
				for (JSONObject report : server.installReports) {
					removal = "D".equals(report.getString("action")) ? report : removal;
				}
			}
			assertEquals("com.bad.app", removal.getString("package"));
		} finally {
			server.stop();
		}
	}

	/** Installs an app, lets the package receiver the scan component registered and the scan component run; the activity that opened, if any. */
	private static Intent install(Application app, String pkg, String content) throws Exception {
		File apk = new File(app.getDir("apks", 0), pkg + ".apk");
		Files.write(apk.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.sourceDir = apk.getPath();
		shadowOf(app.getPackageManager()).installPackage(info);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg))); // as the system sends it
		Host.deliver();
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null) {
				return started;
			}
		}
		return null;
	}
}
