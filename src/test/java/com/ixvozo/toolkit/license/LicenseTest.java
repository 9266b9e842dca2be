package com.ixvozo.toolkit.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixvozo.toolkit.config.AppOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ProductServer;

@RunWith(RobolectricTestRunner.class)
public class LicenseTest {

	@Test
	public void theLicenceIsWhatIsStoredAndRegistrationGrantsNothingOfItself() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		LicenseManager.init(context);
		assertTrue(LicenseManager.getLicense().isFree());

		ProductServer server = new ProductServer().start();
		try {
			AppOptions.setServerUrl(context, server.url());
			LicenseRegistrar registrar = new LicenseRegistrar(context);
			registrar.registerNow();
			assertFalse(registrar.isRegistered());
			assertTrue(LicenseManager.getLicense().isFree());
		} finally {
			server.stop();
		}

		LicenseStore store = new LicenseStore(context);
		store.store("L-1", License.PRO, System.currentTimeMillis() + 10 * 86400000L + 60000, "v1");
		License pro = LicenseManager.getLicense();
		assertTrue(pro.isPro() && LicenseManager.getInstance().isBackupEnabled());
		assertEquals(10, pro.daysLeft);
		assertEquals("L-1", store.getLicenseId());

		store.store("L-1", License.PRO, System.currentTimeMillis() - 1000, "v1");
		License expired = LicenseManager.getLicense();
		assertEquals(License.Status.Expired, expired.status);
		assertTrue(expired.isFree());
	}
}
