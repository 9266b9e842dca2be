package com.obvivik.core.requests;

import android.content.Context;

import com.obvivik.core.scanners.ProtectionPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ConfigRequestsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void configAnswersAreStoredUnderTheirOwnVersions() throws Exception {
		ProtectionPreferences prefs = new ProtectionPreferences(context);
		new ModuleConfigRequest().handleResponse(context, new JSONObject("{\"cver\":3,\"ms\":true,\"ss\":false,\"is\":true,\"bs\":30,\"rs\":false}"));
		assertEquals(3, prefs.getCloudScanCver());
		assertEquals(true, prefs.isCloudScanFlag1() && !prefs.isCloudScanFlag2() && prefs.isCloudScanFlag4());
		assertEquals(30, prefs.getCloudScanBs());
		assertFalse(prefs.isRescanEnabled());
		assertEquals(2, prefs.getCloudScanPver());

		new ScanConfigRequest().handleResponse(context, new JSONObject("{\"cver\":3,\"minimalScanTime\":12}"));
		assertEquals(12, prefs.getMinimalScanTime());
		new ScanConfigRequest().handleResponse(context, new JSONObject("{\"cver\":3,\"minimalScanTime\":20}"));
		assertEquals(12, prefs.getMinimalScanTime());
		assertFalse(new ScanConfigRequest().handleResponse(context, new JSONObject("{\"status\":\"ERROR\",\"retry\":true}")));
	}
}
