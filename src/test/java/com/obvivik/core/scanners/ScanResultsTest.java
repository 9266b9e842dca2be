package com.obvivik.core.scanners;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvivik.core.scanners.data.AppScanResultItem;
import com.obvivik.core.scanners.data.FileScanResultItem;
import com.obvivik.core.scanners.data.IgnoredScanItems;
import com.obvivik.core.scanners.data.OptimizationScanResultItem;
import com.obvivik.core.scanners.data.SMSScanResultItem;
import com.obvivik.core.scanners.data.SettingsScanResultItem;
import com.obvivik.core.scanners.data.SettingsScanResultItem.ScannedSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScanResultsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void resultsRoundTripAndCorruptFile() throws Exception {
		DetectionInfo info = new DetectionInfo("EICAR_Test", "Infection", 1, DetectionInfo.Location.SYSTEM);
		ScanResults results = new ScanResults("ScanResult.obj");
		results.addApp(new AppScanResultItem("com.bad.app", 1, info, info.location));
		results.getFiles().add(new FileScanResultItem("/sdcard/eicar.com", 1, info));
		results.getSmsItems().add(new SMSScanResultItem(42));
		results.getSettings().add(new SettingsScanResultItem(ScannedSettings.debugModeAllowed));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new DataOutputStream(bytes).writeUTF("cache");
		results.getOptimizations().add(new OptimizationScanResultItem(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
		results.setDbVersion(4100);
		results.save(context);

		ScanResults loaded = ScanResults.load(context, "ScanResult.obj");
		assertEquals("com.bad.app", loaded.getApps().get(0).getName());
		assertEquals(DetectionInfo.Location.SYSTEM, loaded.getApps().get(0).getLocation());
		assertEquals(1, loaded.getSystemAppCount());
		assertEquals("/sdcard/eicar.com", loaded.getFiles().get(0).getName());
		assertEquals(42, loaded.getSmsItems().get(0).getSmsId());
		assertEquals(ScannedSettings.debugModeAllowed, loaded.getSettings().get(0).getSetting());
		assertEquals("cache", loaded.getOptimizations().get(0).getOptimization());
		assertEquals(4100, loaded.getDbVersion());
		assertEquals(ScanResults.ScanStatus.THREATS, loaded.getStatus());
		assertEquals(3, loaded.getOtherCount());

		try (FileOutputStream out = context.openFileOutput("ScanResult.obj", 0)) {
			out.write("not a results file".getBytes());
		}
		assertNull(ScanResults.load(context, "ScanResult.obj"));
	}

	@Test
	public void statusWeighsThreatsAboveRisks() {
		assertEquals(ScanResults.ScanStatus.CLEAN, ScanResults.statusFor(0, 0));
		assertEquals(ScanResults.ScanStatus.RISK_ONLY, ScanResults.statusFor(0, 2));
		assertEquals(ScanResults.ScanStatus.THREATS, ScanResults.statusFor(1, 2));
	}

	@Test
	public void ignoreListKeepsEachItemOnceAndStampsRemovals() {
		SharedPreferences prefs = context.getSharedPreferences("av_protection", Context.MODE_PRIVATE);
		IgnoredScanItems ignored = new IgnoredScanItems(prefs);
		ignored.addToIgnoredList(new FileScanResultItem("/sdcard/eicar.com", 1, null));
		ignored.addToIgnoredList(new FileScanResultItem("/sdcard/eicar.com", 9, null));
		ignored.addToIgnoredList(new SettingsScanResultItem(ScannedSettings.rooted));
		assertEquals(0, ignored.getIgnoreListClearTime());

		IgnoredScanItems reread = new IgnoredScanItems(prefs);
		assertEquals(2, reread.getItemsCount());
		assertTrue(reread.isSettingIgnored(ScannedSettings.rooted));
		reread.removeFromIgnoredList(new FileScanResultItem("/sdcard/eicar.com", 1, null));
		reread.removeFromIgnoredList(new SettingsScanResultItem(ScannedSettings.rooted));
		assertFalse(new IgnoredScanItems(prefs).isSettingIgnored(ScannedSettings.rooted));
		assertEquals(0, new IgnoredScanItems(prefs).getItemsCount());
		assertTrue(reread.getIgnoreListClearTime() > 0);
	}
}
