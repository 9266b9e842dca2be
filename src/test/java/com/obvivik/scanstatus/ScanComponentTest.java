package com.obvivik.scanstatus;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.config.AppOptions;
import com.obvivik.core.observers.SmsObserverTest;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.ScanProgress.ScanAction;
import com.obvivik.core.scanners.ScanResults;
import com.obvivik.core.scanners.ScanType;
import com.obvivik.core.scanners.data.SettingsScanResultItem.ScannedSettings;
import com.obvivik.core.scanners.results.message.LongScanResultsMessage;
import com.obvivik.scanning.ScanStarter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ProductServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanComponentTest {
	static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<Bundle> messages = new ArrayList<>();
	private final List<Message> requests = new ArrayList<>();
	private MessageRouter router;

	@Before
	public void setUp() throws Exception {
		ScanRegistry registry = new ScanRegistry();
		Handler requestHandler = new Handler(Looper.getMainLooper(), msg -> requests.add(Message.obtain(msg)));
		router = new MessageRouter(context, registry, requestHandler, null);
		registry.register(ScanType.LONG, msg -> messages.add(msg.getData()));
		registry.register(ScanType.DB_UPDATE, msg -> messages.add(msg.getData()));
		registry.register(ScanType.PACKAGE, msg -> messages.add(msg.getData()));
		router.onStart(false);
	}

	static File write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("ISO-8859-1"));
		}
		return file;
	}

	private void install(String pkg, File apk) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.sourceDir = apk.getPath();
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	/** Sends a command to the scan component through the service channel, as the program does. */
	void command(int action, Bundle data) {
		ToolkitService.sendMessage(context, MessageRouter.ID, action, data);
		deliverCommands();
	}

	/** Hands the commands sent to the service (ToolkitService.sendMessage) to the scan component. */
	private void deliverCommands() {
		for (Intent sent; (sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			if (sent.getIntExtra(ToolkitService.EXTRA_COMPONENT, -1) == MessageRouter.ID) {
				router.onCommand(sent.getExtras());
			}
		}
	}

	/** Runs the main looper until a message of the scan's end arrives. */
	Bundle awaitEnd() throws InterruptedException {
		long until = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < until) {
			shadowOf(Looper.getMainLooper()).idle();
			deliverCommands();
			for (Bundle b : messages) {
				if (b.get("action") == ScanAction.FINISHED || b.get("action") == ScanAction.CANCEL) {
					messages.remove(b);
					return b;
				}
			}
			Thread.sleep(10);
		}
		throw new AssertionError("the scan did not end");
	}

	private Bundle startScan() {
		Bundle start = new Bundle();
		start.putSerializable("ScanType", ScanType.LONG);
		start.putSerializable("ScanExtra", ScanStarter.ScanExtra.FIRST);
		start.putString("origScreen", "landing_screen");
		return start;
	}

	@Test
	public void fullScanFindsTheInfectedAppFileAndRiskySetting() throws Exception {
		File dir = context.getDir("apks", 0);
		install("com.bad.app", write(new File(dir, "bad.apk"), "PK..." + EICAR + "..."));
		install("com.good.app", write(new File(dir, "good.apk"), "PK... nothing here"));
		File storage = Environment.getExternalStorageDirectory();
		File eicar = write(new File(storage, "Download/eicar.com"), EICAR);
		write(new File(storage, "Download/notes.txt"), "shopping list");
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ADB_ENABLED, "1");
		ContentValues sms = new ContentValues();
		sms.put("body", "See you at 8");
		sms.put("address", "+15550100");
		Robolectric.setupContentProvider(SmsObserverTest.Sms.class, "sms").insert(Uri.parse("content://sms/inbox"), sms);

		command(1, startScan());
		Bundle end = awaitEnd();

		assertEquals(ScanAction.FINISHED, end.get("action"));
		assertEquals(2, ((LongScanResultsMessage) end.getParcelable("results")).getThreatCount());
		Bundle last = messages.get(messages.size() - 1);
		assertEquals(ScanAction.PROGRESS, last.get("action"));
		assertEquals(100, last.getInt("CurrentScanProgress"));
		ScanResults results = ScanResults.load(context, "ScanResult.obj");
		assertEquals("com.bad.app", results.getApps().get(0).getName());
		assertEquals(1, results.getApps().size());
		assertEquals(eicar.getAbsolutePath(), results.getFiles().get(0).getName());
		assertEquals(1, results.getFiles().size());
		assertEquals(ScannedSettings.debugModeAllowed, results.getSettings().get(0).getSetting());
		assertEquals(0, results.getSmsItems().size());
		ProtectionPreferences prefs = new ProtectionPreferences(context);
		assertTrue(prefs.isFirstScanCompleted());
		assertEquals(3, prefs.getFullScanLastThreatCount());

		prefs.getIgnoredScanItems().addToIgnoredList(results.getFiles().get(0));
		command(1, startScan());
		awaitEnd();
		results = ScanResults.load(context, "ScanResult.obj");
		assertEquals(1, results.getApps().size());
		assertEquals(0, results.getFiles().size());

		// The cloud's second opinion clears a detection it knows as a false alarm.
		ProductServer server = new ProductServer().start();
		AppOptions.setServerUrl(context, server.url());
		server.cleanDetections.add("EICAR_Test");
		command(1, startScan());
		awaitEnd();
		server.stop();
		assertEquals(0, ScanResults.load(context, "ScanResult.obj").getApps().size());
	}

	@Test
	public void stopEndsTheScanEarly() throws Exception {
		command(1, startScan());
		command(14, null);
		assertEquals(ScanAction.CANCEL, awaitEnd().get("action"));
		assertEquals(null, ScanResults.load(context, "ScanResult.obj"));
		assertEquals(false, new ProtectionPreferences(context).isFirstScanCompleted());
	}

	@Test
	public void definitionsUpdateTeachesTheEngineANewSignature() throws Exception {
		File sample = write(new File(Environment.getExternalStorageDirectory(), "Download/sample.bin"), "..SECURITY-TEST-SIGNATURE-4101..");
		command(1, startScan());
		awaitEnd();
		assertEquals(0, ScanResults.load(context, "ScanResult.obj").getFiles().size());
		ProtectionPreferences prefs = new ProtectionPreferences(context);
		assertEquals("4100", prefs.getCoreVersion());

		command(8, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2004, requests.get(0).what);
		write(new File(context.getFilesDir(), "update.flat"), "VERSION 1 0 0 4101\nTest_Update|Infection|SECURITY-TEST-SIGNATURE-4101\n");
		Bundle result = new Bundle();
		result.putBoolean("result", true);
		command(8, result);
		Bundle end = awaitEnd();
		assertEquals(ScanAction.FINISHED, end.get("action"));
		assertEquals("4101", prefs.getCoreVersion());
		assertEquals("1", prefs.getIncaviVersion());

		command(1, startScan());
		awaitEnd();
		assertEquals(sample.getAbsolutePath(), ScanResults.load(context, "ScanResult.obj").getFiles().get(0).getName());
	}

	@Test
	public void addedPackageIsScannedAndRemovedPackageLeavesTheResults() throws Exception {
		install("com.new.app", write(new File(context.getDir("apks", 0), "new.apk"), EICAR));
		Bundle added = new Bundle();
		added.putString("package", "package:com.new.app");
		command(2, added);
		assertEquals(ScanAction.FINISHED, awaitEnd().get("action"));
		assertEquals("com.new.app", ScanResults.load(context, "ScanResult.obj").getApps().get(0).getName());

		command(11, added);
		assertEquals(0, ScanResults.load(context, "ScanResult.obj").getApps().size());
		assertEquals(0, new ProtectionPreferences(context).getFullScanLastThreatCount());
	}
}
