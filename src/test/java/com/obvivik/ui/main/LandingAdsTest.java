package com.obvivik.ui.main;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.view.View;

import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.ui.ads.facebooknative.FacebookConfigStore;
import com.ixvozo.ui.ads.facebooknative.NativeAdsScreenManager;
import com.ixvozo.ui.general.AppPreferences;
import com.ixvozo.ui.prefs.UiPreferences;
import com.obvivik.Host;
import com.obvivik.res.R;
import com.obvivik.ui.AntivirusLandingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.ProductServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** The landing screen's app wall banner, for a free licence, with the server's switch and placements. */
@RunWith(RobolectricTestRunner.class)
public class LandingAdsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private int bannerAfterScanNow(String placements) throws Exception {
		UiPreferences.getPreferences(app).edit().putInt("appwall_main_banner", 1).commit();
		new AppOptions(app).setConfiguration(86000, "facebook_native_ad", new JSONObject().put("AppwallScreen", placements));
		Host.deliver();
		return bannerAfterScan();
	}

	private int bannerAfterScan() {
		ReflectionHelpers.setStaticField(NativeAdsScreenManager.class, "instance", null);
		for (String name : new String[] {"com.google.android.gms", "com.facebook.katana"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		new AppPreferences(app).setFirstLaunch(false);
		AntivirusLandingActivity activity = Robolectric.buildActivity(AntivirusLandingActivity.class).setup().get();
		Host.deliver();
		shadowMainLooper().idle();
		activity.findViewById(R.id.btn_scan).performClick();
		return activity.findViewById(R.id.relativeLayoutAppWallBanner).getVisibility();
	}

	/** The program's start fetches the servers' settings (the module config) and tells the components. */
	public static void startWithTheServersSettings(ProductServer server) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(NativeAdsScreenManager.class, "instance", null);
		AppOptions.setServerUrl(app, server.url());
		Host.deliver();
		for (int i = 0; i < 200 && FacebookConfigStore.getPlacementId(app, "AppLockUnlock") == null; i++) {
			Thread.sleep(50);
			shadowMainLooper().idle();
		}
		shadowMainLooper().idle();
	}

	@Test
	public void theServersSettingsShowTheBannerFromTheStart() throws Exception {
		ProductServer server = new ProductServer().start();
		try {
			startWithTheServersSettings(server);
			assertEquals(View.VISIBLE, bannerAfterScan());
		} finally {
			server.stop();
		}
	}

	@Test
	public void theBannerShowsWhenAPlacementFills() throws Exception {
		assertEquals(View.VISIBLE, bannerAfterScanNow("[{\"id\":\"9_9\",\"count\":\"1\"},{\"id\":\"1000_2001\",\"count\":\"2\"}]"));
	}

	@Test
	public void noBannerWhenNoPlacementFills() throws Exception {
		assertEquals(View.GONE, bannerAfterScanNow("[{\"id\":\"9_9\",\"count\":\"1\"}]"));
	}
}
