package com.obvivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixvozo.nativecrash.NativeCrashHandler;
import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.setup.ToolkitSetup;
import com.obvivik.core.apploader.AppLoaderService;
import com.obvivik.core.scanners.FileScannerJniWrapper;
import com.obvivik.core.scanners.NamedThread;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.ProductServer;

@RunWith(RobolectricTestRunner.class)
public class NativeCrashReporterTest {

	@Test
	public void aCrashOnAScanThreadIsReportedWithTheFileAndItsApkIsSent() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the application's own starts
		Application app = RuntimeEnvironment.getApplication();
		ProductServer server = new ProductServer().start();
		AppOptions.setServerUrl(app, server.url());
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		try {
			File apk = new File(app.getCacheDir(), "bad.apk");
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
				zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
				zip.write(1);
			}
			// as AvApplication starts
			ToolkitSetup.init(app);
			new NativeCrashReporter().register();
			NativeCrashHandler.init(app.getFilesDir().getAbsolutePath());
			for (Thread sender : Thread.getAllStackTraces().keySet()) {
				if ("CrashReports".equals(sender.getName())) {
					sender.join(); // the start's send of earlier crashes is over before this crash
				}
			}

			Error crash = new Error("SIGSEGV");
			crash.setStackTrace(new StackTraceElement[] {new StackTraceElement(FileScannerJniWrapper.class.getName(), "scan", null, -2)});
			NamedThread scanner = new NamedThread(() -> {
				((NamedThread) Thread.currentThread()).setLabel(apk.getPath());
				((NamedThread) Thread.currentThread()).setTag("com.a");
				throw crash;
			}, "scanner");
			scanner.start();
			scanner.join();
			assertTrue(new File(app.getFilesDir(), "crash_sf.log").exists());

			// the next start sends it with the file's type and package, then clears the log
			NativeCrashHandler.init(app.getFilesDir().getAbsolutePath());
			JSONObject report = null; // other tests' stray threads may crash into this directory too
			for (int i = 0; i < 100 && report == null; i++) {
				Thread.sleep(50);
				for (JSONObject sent : server.crashReports) {
					report = sent.getString("trace").contains("SIGSEGV") ? sent : report;
				}
			}
			JSONObject extra = report.getJSONObject("av_extra");
			assertEquals("APK", extra.getString("type"));
			assertEquals("com.a", extra.getString("bpack"));
			File log = new File(app.getFilesDir(), "crash_sf.log");
			for (int i = 0; i < 100 && log.exists(); i++) {
				Thread.sleep(50);
			}
			assertFalse(log.exists());

			Intent load = shadowOf(app).getNextStartedService();
			assertEquals("add_apk", load.getAction());
			Robolectric.buildService(AppLoaderService.class, load).create().startCommand(0, 1);
			for (int i = 0; i < 100 && server.uploadedApks.isEmpty(); i++) {
				Thread.sleep(50);
			}
			assertEquals("com.a", server.uploadedApks.get(0).getString("bpack"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
			server.stop();
		}
	}
}
