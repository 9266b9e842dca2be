package com.obvivik.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.widget.TextView;

import com.ixvozo.toolkit.license.LicenseManager;
import com.obvivik.AVService;
import com.obvivik.AppPreferences;
import com.obvivik.Host;
import com.obvivik.core.scanners.DetectionInfo;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.ScanResults;
import com.obvivik.core.scanners.data.FileScanResultItem;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileRemoverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void anInfectedFileIsDeletedOrIgnoredOrExplained() throws Exception {
		new AppPreferences(app);
		LicenseManager.init(app);
		AVService service = Robolectric.buildService(AVService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AVService.class), service.onBind(new Intent()));
		File bad = infected("bad.com");
		File other = infected("other.com");
		ScanResults results = new ScanResults("ScanResult.obj");
		results.getFiles().add(new FileScanResultItem(bad.getPath(), 1, null));
		results.getFiles().add(new FileScanResultItem(other.getPath(), 1, null));
		results.save(app);

		click(show(bad), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(bad.exists());
		assertEquals(1, ScanResults.load(app, "ScanResult.obj").getFiles().size());

		click(show(other), DialogInterface.BUTTON_POSITIVE);
		assertTrue(other.exists());
		assertEquals(other.getPath(), new ProtectionPreferences(app).getIgnoredScanItems().getIgnoredFiles().get(0).getName());
		assertTrue(ScanResults.load(app, "ScanResult.obj").getFiles().isEmpty());

		shadowOf(app).clearNextStartedActivities();
		click(show(other), DialogInterface.BUTTON_NEUTRAL);
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().contains("?IDNT=RUlDQVJfVGVzdA==&utm_source=TDPU&utm_medium=ADA&prod=AVF"));
	}

	@Test
	public void aPlainFilesPopupNamesItReadsMoreByItsShaAndCountsOnlyAStoredResult() throws Exception {
		ScanBeforeInstallTest.ready(app);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AVService.class), Host.get(AVService.class).onBind(new Intent()));
		File bad = infected("bad.bin");
		Intent warning = ScanBeforeInstallTest.opened(bad);
		AlertDialog dialog = show(warning);
		assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("bad.bin is classified as"));
		click(dialog, DialogInterface.BUTTON_NEUTRAL);
		String sha = DigestUtils.sha1Hex(Files.readAllBytes(bad.toPath()));
		assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("?IDNT=" + Base64.encodeToString(sha.getBytes(), Base64.NO_WRAP)));

		click(show(warning), DialogInterface.BUTTON_NEGATIVE); // no results stored yet
		assertFalse(bad.exists());
		ProtectionPreferences prefs = new ProtectionPreferences(app);
		prefs.setFullScanLastThreatCount(1);
		new ScanResults("ScanResult.obj").save(app);
		click(show(ScanBeforeInstallTest.opened(infected("other.bin"))), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, prefs.getFullScanLastThreatCount());
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private File infected(String name) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "Download/" + name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*".getBytes("ISO-8859-1"));
		return file;
	}

	/** Opens the warning for the file as the scan would, bound to the running service. */
	private AlertDialog show(File file) {
		DetectionInfo info = new DetectionInfo("EICAR_Test", "Virus", 1, DetectionInfo.Location.USER);
		Intent intent = new Intent(app, FileRemover.class).putExtra("file_path", file.getPath()).putExtra("cat", "Virus")
				.putExtra("threat_name", "EICAR_Test")
				.putExtra("MaliciousScanResultItem", new FileScanResultItem(file.getPath(), 1, info));
		return show(intent);
	}

	private static AlertDialog show(Intent intent) {
		Robolectric.buildActivity(FileRemover.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}
}
