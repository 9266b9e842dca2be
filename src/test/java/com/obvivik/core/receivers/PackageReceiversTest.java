package com.obvivik.core.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import com.ixvozo.toolkit.config.AppOptions;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.data.AppScanResultItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubs.server.ProductServer;

@RunWith(RobolectricTestRunner.class)
public class PackageReceiversTest {

	@Test
	public void installsAndRemovalsReachTheScannerTheAppDatabaseAndTheServer() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the application's own starts
		Application app = RuntimeEnvironment.getApplication();
		ProductServer server = new ProductServer().start();
		AppOptions.setServerUrl(app, server.url());
		try {
			File apk = new File(app.getCacheDir(), "app.apk");
			Files.write(apk.toPath(), new byte[1234]);
			PackageInfo info = new PackageInfo();
			info.packageName = "com.example.app";
			info.versionCode = 3;
			info.versionName = "1.2";
			info.signatures = new Signature[] {new Signature("0102030405")};
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = info.packageName;
			info.applicationInfo.sourceDir = apk.getPath();
			shadowOf(app.getPackageManager()).installPackage(info);

			new PackageAddReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app")));
			Intent scan = shadowOf(app).getNextStartedService();
			assertEquals(2000, scan.getIntExtra("__SAC", -1));
			assertEquals(2, scan.getIntExtra("__SAC2", -1));
			assertEquals("package:com.example.app", scan.getStringExtra("package"));
			JSONObject added = awaitReport(server, 1);
			assertEquals("A", added.getString("action"));
			assertEquals("1.2", added.getString("version_name"));
			assertEquals(1234, added.getLong("apk_size"));
			assertEquals(40, added.getString("signature").length());

			ProtectionPreferences prefs = new ProtectionPreferences(app);
			prefs.getIgnoredScanItems().addToIgnoredList(new AppScanResultItem("com.example.app", 1, null, null));
			Intent update = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.app"))
					.putExtra(Intent.EXTRA_REPLACING, true);
			new PackageRemovedReceiver().onReceive(app, update);
			new PackageRemovedReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.app")));
			assertEquals(11, shadowOf(app).getNextStartedService().getIntExtra("__SAC2", -1));
			assertTrue(prefs.getIgnoredScanItems().getIgnoredApps().isEmpty());
			JSONObject removed = awaitReport(server, 2);
			assertEquals("D", removed.getString("action"));
			assertNull(removed.optString("version_name", null));
			Thread.sleep(300);
			assertEquals(2, server.installReports.size());
		} finally {
			server.stop();
		}
	}

	private static JSONObject awaitReport(ProductServer server, int count) throws InterruptedException {
		for (int i = 0; i < 100 && server.installReports.size() < count; i++) {
			Thread.sleep(50);
		}
		return server.installReports.get(count - 1);
	}
}
