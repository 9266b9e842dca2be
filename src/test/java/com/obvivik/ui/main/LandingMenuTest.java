package com.obvivik.ui.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;

import com.ixvozo.billing.oem.OemBillingPrefs;
import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.uid.UidProvider;
import com.ixvozo.toolkit.license.LicenseStore;
import com.obvivik.Host;
import com.obvivik.res.R;
import com.obvivik.ui.AntivirusLandingActivity;

import stubs.server.ProductServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LandingMenuTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private ProductServer server;

	@Before
	public void setUp() throws Exception {
		server = new ProductServer().start();
		LandingAdsTest.startWithTheServersSettings(server);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Menu menu() {
		return shadowOf(landing()).getOptionsMenu();
	}

	private Activity landing() {
		Activity landing = Robolectric.buildActivity(AntivirusLandingActivity.class).setup().get();
		Host.deliver();
		return landing;
	}

	@Test
	public void followUsOpensTheSocialPageOnTheProductSiteWithTheServersProductId() {
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.browser";
		browser.activityInfo.name = "org.browser.Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), browser);
		Activity landing = landing();
		shadowOf(app).clearNextStartedActivities();
		shadowOf(landing).clickMenuItem(R.id.menuFollowUs);
		Host.deliver();
		Uri page = shadowOf(app).getNextStartedActivity().getData();
		assertEquals(AppOptions.getServerUrl(app) + "/purchase/social", page.getScheme() + "://" + page.getAuthority() + page.getPath());
		assertEquals("42", page.getQueryParameter("pid"));
		assertEquals(UidProvider.getUid(app), page.getQueryParameter("device_sn"));
		assertEquals("gplus", page.getQueryParameter("media"));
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
