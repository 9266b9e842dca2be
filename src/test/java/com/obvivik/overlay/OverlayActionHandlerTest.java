package com.obvivik.overlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixvozo.billing.app.AvgBillingActivity;
import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.license.OcmCampaign;
import com.ixvozo.toolkit.ads.ocm.OcmManager;
import com.obvivik.AVService;
import com.obvivik.AppPreferences;
import com.obvivik.applocker.AppLockerTabHostFragment;
import com.obvivik.applocker.LockScreenTest;
import com.obvivik.ui.AntivirusLandingActivity;
import com.obvivik.ui.main.AppLandingFragment;
import com.obvivik.ui.privacy.PrivacyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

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
