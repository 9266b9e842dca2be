package com.obvivik.ui.main;

import android.app.Activity;
import android.app.Application;
import android.view.Menu;

import com.ixvozo.billing.oem.OemBillingPrefs;
import com.ixvozo.toolkit.license.LicenseStore;
import com.obvivik.Host;
import com.obvivik.res.R;
import com.obvivik.ui.AntivirusLandingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LandingMenuTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Host.deliver();
	}

	private Menu menu() {
		Activity landing = Robolectric.buildActivity(AntivirusLandingActivity.class).setup().get();
		Host.deliver();
		return shadowOf(landing).getOptionsMenu();
	}

	@Test
	public void upgradeAndSubscribeOnlyWithOemBilling() {
		Menu menu = menu();
		assertTrue(menu.findItem(R.id.menuUpgrade).isVisible());
		assertFalse(menu.findItem(R.id.menuSubscribe).isVisible());

		LicenseStore.getPreferences(app).edit().putString("type", "pro")
				.putLong("expiry", System.currentTimeMillis() + 10 * 86400000L).commit();
		menu = menu();
		assertFalse(menu.findItem(R.id.menuUpgrade).isVisible());
		assertTrue(menu.findItem(R.id.menuSubscribe).isVisible());

		OemBillingPrefs.getPrefs(app).edit().putBoolean("oem_billing_active", false).commit();
		menu = menu();
		assertFalse(menu.findItem(R.id.menuUpgrade).isVisible());
		assertFalse(menu.findItem(R.id.menuSubscribe).isVisible());
	}
}
