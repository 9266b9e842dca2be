package com.ixvozo.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ixvozo.toolkit.gcm.GcmController;
import com.obvivik.scanstatus.ScanRegistry;
import com.obvivik.zen.AVZENReportBuilder;
import com.obvivik.zen.RemoteActionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommandRoutingTest {

	@Test
	public void aCommandReachesTheComponentWithItsIdAndItsAction() {
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the application's own starts
		Application app = RuntimeEnvironment.getApplication();
		ComponentRegistry components = new ComponentRegistry();
		ScanRegistry scans = new ScanRegistry();
		components.register(new GcmController(app));
		components.register(new RemoteActionHandler(app, scans, (GcmController) components.get(24000), new AVZENReportBuilder()));

		// what RemoteActionHandler sends for a pending "update" action of the account's server
		ToolkitService.sendMessage(app, 36000, 36020, null);
		Intent command = shadowOf(app).getNextStartedService();
		assertEquals(ToolkitService.ACTION, command.getAction());
		assertEquals(app.getPackageName(), command.getPackage());
		assertTrue(components.dispatch(command.getExtras()));

		// the remote-action component asked the scan component (2000) for a definitions update (8)
		Intent update = shadowOf(app).getNextStartedService();
		assertEquals(2000, update.getIntExtra("__SAC", -1));
		assertEquals(8, update.getIntExtra("__SAC2", -1));
		assertTrue(update.getBooleanExtra("isUi", false));

		Bundle unknown = new Bundle();
		unknown.putInt("__SAC", 99000);
		assertFalse(components.dispatch(unknown));
	}
}
