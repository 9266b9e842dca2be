package com.obvivik.core.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.ixvozo.toolkit.config.AppOptions;
import com.obvivik.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ProductServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsRequestTest {

	@Test
	public void theFirstStartSendsTheDeviceReportAndStoresTheAnsweredChecksum() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ProductServer server = new ProductServer().start();
		AppOptions.setServerUrl(app, server.url());
		try {
			Host.deliver(); // AVService, started by the application, registers the request manager; the first start of this version
			for (int i = 0; i < 200 && server.analyticsReports.isEmpty(); i++) {
				Thread.sleep(50);
			}
			JSONObject report = server.analyticsReports.get(0);
			assertTrue(report.getJSONObject("params").has("dpi"));
			assertTrue(report.getJSONObject("params").has("tablet"));
			assertEquals(1, report.getJSONObject("data").getInt("pver"));
			long crc = 0;
			for (int i = 0; i < 100 && crc == 0; i++) {
				Thread.sleep(50);
				crc = app.getSharedPreferences("av_protection", Context.MODE_PRIVATE).getLong("device_control_last_feature_params", 0);
			}
			assertTrue(crc != 0);
		} finally {
			server.stop();
		}
	}
}
