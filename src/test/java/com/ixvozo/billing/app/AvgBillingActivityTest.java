package com.ixvozo.billing.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.ixvozo.billing.PlayStore;
import com.ixvozo.toolkit.license.LicenseStore;
import com.obvivik.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubs.playstore.PlayBillingStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class AvgBillingActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Opens the purchase screen from the drawer and taps the monthly product once the store's prices show. */
	private AvgBillingActivity buyMonthly() throws Exception {
		Intent intent = new Intent(app, AvgBillingActivity.class).putExtra("CAME_FROM", "drawer")
				.putExtra("TEST_GROUP_BILLING", "A")
				.putExtra("BILLING_CONFIGURATION", new BillingSettings().getDefaultConfiguration());
		AvgBillingActivity screen = Robolectric.buildActivity(AvgBillingActivity.class, intent).setup().get();
		ViewGroup products = (ViewGroup) screen.findViewById(R.id.billingProducts);
		for (int i = 0; i < 500 && products.getChildCount() == 0; i++) {
			Thread.sleep(20);
			shadowMainLooper().idle();
		}
		assertEquals(2, products.getChildCount());
		products.getChildAt(0).performClick();
		return screen;
	}

	@Test
	public void unpaidBuyCancelsAndAPaidOneGrantsTheLicence() throws Exception {
		PlayBillingStandIn play = PlayStore.install(app);
		AvgBillingActivity screen = buyMonthly();
		ShadowActivity.IntentForResult dialog = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(1001, dialog.requestCode);
		shadowOf(screen).receiveResult(dialog.intent, play.buyResultCode(), play.buyResultData());
		assertTrue(screen.isFinishing());
		assertNull(new LicenseStore(app).getLicenseId());

		screen = buyMonthly();
		dialog = shadowOf(screen).getNextStartedActivityForResult();
		play.recordPurchase("pro_1m", "subs");
		shadowOf(screen).receiveResult(dialog.intent, play.buyResultCode(), play.buyResultData());
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("PRO-MONTHLY", new LicenseStore(app).getLicenseId());
	}
}
