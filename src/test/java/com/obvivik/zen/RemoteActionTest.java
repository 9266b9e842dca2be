package com.obvivik.zen;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.components.ZENLoginActivity;
import com.obvivik.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.push.PushStandIn;
import stubs.server.ProductServer;
import stubs.server.ZenServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RemoteActionTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ProductServer server;

	@Before
	public void startServer() throws Exception {
		server = new ProductServer().start();
		AppOptions.setServerUrl(app, server.url());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Hands the commands the program sends to its running service until the condition holds. */
	private static void runUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			Host.deliver();
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}

	@Test
	public void pendingScanAndUpdateRunAndAreReported() throws Exception {
		ZenServer zen = new ZenServer(server);
		Host.deliver();
		Activity login = Robolectric.buildActivity(ZENLoginActivity.class,
				ZENLoginActivity.createIntent(app, true, 0, null, "test")).setup().get();
		((TextView) login.findViewById(R.id.editTextEmail)).setText("me@example.org");
		((TextView) login.findViewById(R.id.editTextPassword)).setText("secret1");
		login.findViewById(R.id.buttonLogin).performClick();
		runUntil(login::isFinishing);
		ZenServer.Device device = zen.accounts.get("me@example.org").devices.get(0);

		java.io.File eicar = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Download/eicar.com");
		eicar.getParentFile().mkdirs();
		java.nio.file.Files.write(eicar.toPath(), "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*".getBytes("ISO-8859-1"));
		zen.addPending(device, "scan", "update");
		Bundle push = new Bundle();
		push.putString("type", "remote_actions");
		PushStandIn.deliver(app, push);
		runUntil(() -> device.finished.size() == 2);

		// Only an in-progress report takes an action off the pending list.
		assertTrue(device.pending.isEmpty());
		assertTrue(device.inProgress.isEmpty());
		JSONObject scan = device.finished.get(0).getString("id").equals("scan") ? device.finished.get(0) : device.finished.get(1);
		JSONObject update = scan == device.finished.get(0) ? device.finished.get(1) : device.finished.get(0);
		assertEquals("update", update.getString("id"));
		assertEquals("1", scan.getJSONObject("params").getString("threatsFound"));
		assertEquals(true, scan.getJSONObject("params").getBoolean("reportAsIssue"));
		assertEquals(update.getJSONObject("params").getString("result"),
				scan.getJSONObject("params").getString("result"));
		assertEquals("4101", new com.obvivik.core.scanners.ProtectionPreferences(app).getCoreVersion());
	}
}
