package com.obvivik.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.ixvozo.toolkit.license.LicenseManager;
import com.obvivik.core.scanners.DetectionInfo;
import com.obvivik.core.scanners.ProtectionPreferences;
import com.obvivik.core.scanners.ScanResults;
import com.obvivik.core.scanners.data.AppScanResultItem;
import com.obvivik.core.scanners.data.MaliciousScanResultItem;
import com.obvivik.core.scanners.data.ScanResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnInstallTest {

	private ActivityController<UnInstall> show(Application app) {
		DetectionInfo info = new DetectionInfo("EICAR_Test", "Virus", 1, DetectionInfo.Location.USER);
		Intent intent = new Intent(app, UnInstall.class).putExtra("suspicious", "com.bad.app").putExtra("cat", "Virus")
				.putExtra("appName", "Bad App")
				.putExtra("MaliciousScanResultItem", new MaliciousScanResultItem("com.bad.app", 1, info, ScanResultItem.ItemType.APPS));
		return Robolectric.buildActivity(UnInstall.class, intent).setup();
	}

	@Test
	public void aBadAppIsOfferedForUninstallOrIgnored() {
		Application app = RuntimeEnvironment.getApplication();
		LicenseManager.init(app);
		// what the running program and the scan of the new package left
		new ProtectionPreferences(app);
		ScanResults results = new ScanResults("ScanResult.obj");
		results.addApp(new AppScanResultItem("com.bad.app", 1, new DetectionInfo("EICAR_Test", "Virus", 1, DetectionInfo.Location.USER),
				DetectionInfo.Location.USER));
		results.save(app);
		UnInstall activity = show(app).get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_DELETE, prompt.getAction());
		assertEquals("package:com.bad.app", prompt.getDataString());

		UnInstall again = show(app).get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.bad.app", new ProtectionPreferences(app).getIgnoredScanItems().getIgnoredApps().get(0).getName());
		assertTrue(again.isFinishing());
		assertTrue(ScanResults.load(app, "ScanResult.obj").getApps().isEmpty());
	}
}
