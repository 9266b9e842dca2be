package com.obvivik.zen;

import android.app.Application;
import android.os.Bundle;

import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.toolkit.license.LicenseStore;
import com.ixvozo.toolkit.zen.api.ZenSession;
import com.obvivik.res.R;
import com.zenrilio.AntiTheftState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ZenTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void zenLoginSwitchesAntiTheft() {
		Bundle session = new Bundle();
		session.putString("login_name", "me@example.org");
		session.putString("device_id", "d1");
		session.putString("device_token", "t1");
		ZenSession.save(app, session);
		Bundle noSwitch = new Bundle();
		noSwitch.putBoolean("send_login_broadcast", false);
		ZenSession.setLoginBroadcast(app, noSwitch);
		ZenSession.setLoggedIn(app, true);
		shadowMainLooper().idle();
		assertFalse(new AntiTheftState(app).isActive());

		ZenSession.setLoginBroadcast(app, new Bundle());
		ZenSession.setLoggedIn(app, true);
		shadowMainLooper().idle();
		assertTrue(new AntiTheftState(app).isActive());

		ZenSession.clear(app);
		ZenSession.setLoggedIn(app, false);
		shadowMainLooper().idle();
		assertFalse(new AntiTheftState(app).isActive());
	}

	@Test
	public void brandingFollowsTheLicence() throws Exception {
		// The licence manager is a process-wide singleton; this test's application gets its own.
		java.lang.reflect.Field instance = LicenseManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		LicenseManager.init(app);
		ZenShareProvider product = new ZenShareProvider();
		assertEquals(R.drawable.splash_logo_free, product.getSplashLogo(app));
		assertEquals(app.getString(R.string.login_bullet1_free), product.getLoginBullets(app)[1]);

		LicenseStore.getPreferences(app).edit().putString("type", "pro")
				.putLong("expiry", System.currentTimeMillis() + 86400000L).commit();
		assertEquals(R.drawable.splash_logo_pro, product.getSplashLogo(app));
		assertEquals(app.getString(R.string.login_bullet2_pro), product.getLoginBullets(app)[2]);

		Bundle session = new Bundle();
		session.putString("zen_id", "ABC123XYZ");
		ZenSession.save(app, session);
		assertTrue(product.getShareBody(app).contains("ABC123XYZ"));
	}
}
