package com.obvivik.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixvozo.billing.app.AvgBillingActivity;
import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.license.OcmCampaign;
import com.ixvozo.toolkit.prefs.LastModifiedPreferences;
import com.ixvozo.toolkit.purchase.PurchaseConfig;
import com.ixvozo.ui.ads.facebooknative.NativeAdsScreenManager;
import com.ixvozo.toolkit.ads.ocm.OcmManager;
import com.ixvozo.ui.overlay.OverlayActivity;
import com.obvivik.AVService;
import com.obvivik.AppPreferences;
import com.obvivik.Host;
import com.obvivik.applocker.AppLockerTabHostFragment;
import com.obvivik.applocker.LockScreenTest;
import com.obvivik.ui.AntivirusLandingActivity;
import com.obvivik.res.R;
import com.obvivik.ui.main.AppLandingFragment;
import com.obvivik.ui.main.LandingAdsTest;
import com.obvivik.ui.privacy.PrivacyFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

import stubs.server.ProductServer;

@RunWith(RobolectricTestRunner.class)
public class OverlayActionHandlerTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private AVService service;

	private void send(int action, Intent extras) {
		shadowOf(app).clearStartedServices();
		ToolkitService.sendMessage(app, 27000, action, extras.getExtras());
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the landing screen's scan until the overlay component has shown the campaign its end picks. */
	private static void scan(Activity landing, int campaign) throws Exception {
		landing.findViewById(R.id.btn_scan).performClick();
		for (long until = System.currentTimeMillis() + 30000; OcmManager.getCurrentCampaignId(landing) != campaign; Thread.sleep(20)) {
			assertTrue("campaign " + campaign + " was not shown", System.currentTimeMillis() < until);
			Host.deliver();
		}
	}

	private Intent next(Class<?> activity) {
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
			if (intent.getComponent().getClassName().equals(activity.getName())) {
				return intent;
			}
		}
		return null;
	}

	@Test
	public void theServersCampaignForAScanShowsAndItsButtonOpensItsTargetACampaignWhoseRuleFailsDoesNot() throws Exception {
		new LockScreenTest().setUp();
		new com.ixvozo.ui.general.AppPreferences(app).setFirstLaunch(false);
		ProductServer server = new ProductServer().start();
		try {
			LandingAdsTest.startWithTheServersSettings(server);
			Activity landing = Robolectric.buildActivity(AntivirusLandingActivity.class).setup().get();
			scan(landing, 1); // the first scan's end: event 3, whose campaign offers a PIN

			Activity overlay = Robolectric.buildActivity(OverlayActivity.class, next(OverlayActivity.class)).setup().get();
			ViewGroup screen = (ViewGroup) ((ViewGroup) overlay.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals("Lock your apps with a PIN", ((TextView) screen.getChildAt(0)).getText().toString());
			Button button = (Button) screen.getChildAt(1);
			assertEquals("Set a PIN", button.getText().toString());
			button.performClick();
			Host.deliver();
			assertEquals(Arrays.asList(AppLandingFragment.class.getName(), PrivacyFragment.class.getName(), AppLockerTabHostFragment.class.getName()),
					next(AntivirusLandingActivity.class).getStringArrayListExtra("CHAIN_NAVIGATION_KEY"));
			Robolectric.buildActivity(AntivirusLandingActivity.class).setup(); // opened again: no scan ran, so no campaign
			Host.deliver();
			assertNull(next(OverlayActivity.class));

			// with a PIN set the PIN campaign of a later scan (event 5) is not shown; the data usage one is, as a notification
			PinPreferences.getInstance(app).setSecret("1234");
			scan(landing, 3);
			assertNull(next(OverlayActivity.class));
			NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent opened = shadowOf(shadowOf(notifications).getNotification(27003).contentIntent).getSavedIntent();
			Robolectric.buildActivity(AntivirusLandingActivity.class, opened).setup();
			Host.deliver();
			Intent shown = next(OverlayActivity.class);
			assertEquals(3, ((OcmCampaign) shown.getSerializableExtra("campaign")).id);
		} finally {
			server.stop();
		}
	}

	@Test
	public void aLaterDaysChangedSettingsReachEveryComponentAndAWithdrawnCampaignIsNotShown() throws Exception {
		new LockScreenTest().setUp();
		new com.ixvozo.ui.general.AppPreferences(app).setFirstLaunch(false);
		ProductServer server = new ProductServer().start();
		try {
			LandingAdsTest.startWithTheServersSettings(server);
			PackageInfo services = new PackageInfo();
			services.packageName = "com.google.android.gms";
			shadowOf(app.getPackageManager()).installPackage(services);
			Activity landing = Robolectric.buildActivity(AntivirusLandingActivity.class).setup().get(); // its app wall's ads follow the ad settings
			scan(landing, 1);
			JSONObject config = server.moduleConfig.put("cver", 2).getJSONObject("config");
			server.moduleConfig.getJSONObject("ui").put("show_enter_oem_license", true);
			config.getJSONObject("7000").getJSONObject("purchase").put("pid", 43);
			config.getJSONObject("86000").getJSONObject("facebook_native_ad").put("AppLockUnlock", "[{\"id\":\"1000_2001\",\"count\":\"1\"}]");
			config.getJSONObject("27000").getJSONObject("ocm").getJSONArray("campaigns").remove(1); // campaign 2, the next scan's overlay

			new LastModifiedPreferences(app).setLastModified(2010, System.currentTimeMillis() - AlarmManager.INTERVAL_DAY); // a day later
			for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
				if ("TKCMM".equals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("__RTN"))) {
					alarm.operation.send(); // the daily round
				}
			}
			for (int i = 0; i < 200 && PurchaseConfig.getSettings().getProductId() != 43; i++) {
				Thread.sleep(50);
				Host.deliver();
			}
			assertEquals(43, PurchaseConfig.getSettings().getProductId());
			assertEquals("[{\"id\":\"1000_2001\",\"count\":\"1\"}]",
					((Map<?, ?>) ReflectionHelpers.getField(NativeAdsScreenManager.getInstance(app), "screenConfig")).get("AppLockUnlock"));
			Activity reopened = Robolectric.buildActivity(AntivirusLandingActivity.class).setup().get();
			Host.deliver();
			assertTrue(shadowOf(reopened).getOptionsMenu().findItem(R.id.menuLicense).isVisible());
			shadowOf(app).clearNextStartedActivities();
			scan(reopened, 3);
			assertNull(next(OverlayActivity.class));
		} finally {
			server.stop();
		}
	}

	@Test
	public void campaignsOpenTheirScreensAreRefusedByTheirRulesAndSubscribeStartsThePurchase() throws Exception {
		new LockScreenTest().setUp();
		new AppPreferences(app);
		service = Robolectric.buildService(AVService.class).create().get();
		OcmCampaign campaign = new OcmCampaign();
		campaign.id = 7;
		campaign.ovl_evt = new String[] {"al_pswrd"};

		send(0, new Intent().putExtra("campaign", campaign));
		assertEquals(7, OcmManager.getCurrentCampaignId(app));

		send(1, new Intent().putExtra("CAMPAIGN_ID", 7).putExtra("url", "al_pswrd"));
		Intent screens = shadowOf(app).getNextStartedActivity();
		assertEquals(AntivirusLandingActivity.class.getName(), screens.getComponent().getClassName());
		assertEquals(Arrays.asList(AppLandingFragment.class.getName(), PrivacyFragment.class.getName(), AppLockerTabHostFragment.class.getName()),
				screens.getStringArrayListExtra("CHAIN_NAVIGATION_KEY"));

		// with a PIN set the App Locker campaign is not shown
		PinPreferences.getInstance(app).setSecret("1234");
		campaign.id = 8;
		send(0, new Intent().putExtra("campaign", campaign));
		assertEquals(7, OcmManager.getCurrentCampaignId(app));

		send(1, new Intent().putExtra("CAMPAIGN_ID", 7).putExtra("url", "iab_subscribe"));
		Intent purchase = shadowOf(app).getNextStartedActivity();
		assertEquals(AvgBillingActivity.class.getName(), purchase.getComponent().getClassName());
		assertEquals("OverlayID_7", purchase.getStringExtra("CAME_FROM"));
	}
}
