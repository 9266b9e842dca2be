package com.obvivik.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityCheckerTest {

	@Test
	public void wifiOrEthernetMustBeConnectedAndChargingNeedsAPowerSource() {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityChecker checker = new ConnectivityChecker();

		network(app, ConnectivityManager.TYPE_WIFI, true);
		assertTrue(checker.isWifiConnected(app));
		network(app, ConnectivityManager.TYPE_ETHERNET, true);
		assertTrue(checker.isWifiConnected(app));
		network(app, ConnectivityManager.TYPE_WIFI, false);
		assertFalse(checker.isWifiConnected(app));
		network(app, ConnectivityManager.TYPE_MOBILE, true);
		assertFalse(checker.isWifiConnected(app));

		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
		assertTrue(checker.isCharging(app));
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
		assertFalse(checker.isCharging(app));
	}

	private static void network(Application app, int type, boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}
}
