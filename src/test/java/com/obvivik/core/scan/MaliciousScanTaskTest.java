package com.obvivik.core.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ixvozo.toolkit.config.AppOptions;
import com.obvivik.core.scanners.DetectionInfo;
import com.obvivik.core.scanners.data.MaliciousScanResultItem;
import com.obvivik.core.scanners.data.ScanResultItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ProductServer;

@RunWith(RobolectricTestRunner.class)
public class MaliciousScanTaskTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private ProductServer server;
	private final List<Boolean> verdicts = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		server = new ProductServer().start();
		AppOptions.setServerUrl(context, server.url());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private MaliciousScanResultItem item(String name) {
		DetectionInfo info = new DetectionInfo(name, "Trojan", 1, DetectionInfo.Location.USER);
		return new MaliciousScanResultItem("/sdcard/x.apk", 1, info, ScanResultItem.ItemType.FILES);
	}

	private void scan(MaliciousScanResultItem item) {
		MaliciousScanTask task = new MaliciousScanTask(context, item, (malicious, i) -> verdicts.add(malicious));
		task.run();
		task.cancel();
	}

	@Test
	public void theCloudClearsOnlyADetectionItKnowsAndTheListenerHearsOnce() {
		server.cleanDetections.add("Android/FalseAlarm");
		scan(item("Android/FalseAlarm"));
		scan(item("Android/Bad"));

		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		scan(item("Android/FalseAlarm"));

		assertEquals(List.of(false, true, true), verdicts);
	}
}
