package com.obvivik.core.scanners;

import android.content.Context;
import android.provider.Settings;

import com.obvivik.core.scanners.data.SettingsScanResultItem;
import com.obvivik.core.scanners.data.SettingsScanResultItem.ScannedSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ScanRulesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void compositeJobWeighsItsPartsAndOrdersByType() throws Exception {
		File dir = context.getDir("files", 0);
		new File(dir, "a").createNewFile();
		new File(dir, "b").createNewFile();
		CompositeScanJob job = new CompositeScanJob(ScanType.LONG, 1, null,
				Arrays.asList(new FileProvider(dir), new SettingsProvider()), Arrays.asList(30, 70), true);
		job.takeResult();
		assertEquals(15, job.getProgress(), 0.01);
		job.takeResult();
		assertEquals(30, job.getProgress(), 0.01);
		assertTrue(job.hasMore());
		assertEquals("settings", job.takeResult().getName());
		assertEquals(ScanProgress.ScanSubType.SETTINGS, job.getKey());
		assertEquals(100, job.getProgress(), 0.01);
		assertFalse(job.hasMore());
		assertEquals(3, job.getCount());

		try {
			new CompositeScanJob(ScanType.LONG, 2, null, Arrays.asList(new FileProvider(dir), new SettingsProvider()), Arrays.asList(30, 60), true);
			fail();
		} catch (CompositeScanJob.InvalidCompositionException expected) {
		}
		CompositeScanJob update = new CompositeScanJob(ScanType.DB_UPDATE, 9, null, null, null, true);
		CompositeScanJob.CompositeJobComparator order = new CompositeScanJob.CompositeJobComparator();
		assertTrue(order.compare(update, job) < 0);
	}

	@Test
	public void settingsRisksLeaveOutIgnoredSettings() {
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ADB_ENABLED, "1");
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, "1");
		ScanResults results = new ScanResults("r");
		new SettingsScanTask(context).execute(new SettingsScanItem(), results);
		assertEquals(Arrays.asList(new SettingsScanResultItem(ScannedSettings.allowsNonMarketApps),
				new SettingsScanResultItem(ScannedSettings.debugModeAllowed)), results.getSettings());

		new ProtectionPreferences(context).getIgnoredScanItems().addToIgnoredList(new SettingsScanResultItem(ScannedSettings.debugModeAllowed));
		results = new ScanResults("r");
		new SettingsScanTask(context).execute(new SettingsScanItem(), results);
		assertEquals(Arrays.asList(new SettingsScanResultItem(ScannedSettings.allowsNonMarketApps)), results.getSettings());
	}
}
