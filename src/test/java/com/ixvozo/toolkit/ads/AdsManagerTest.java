package com.ixvozo.toolkit.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.view.View;

import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.ui.ads.AdsRemoveImageView;
import com.ixvozo.ui.ads.facebooknative.FacebookConfigStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

	@Test
	public void theRemoveAdsBadgeShowsOnlyWhileAnAdIsShown() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LicenseManager.init(app);
		ReflectionHelpers.setStaticField(com.ixvozo.ui.ads.facebooknative.NativeAdsScreenManager.class, "instance", null);
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(app.getPackageManager()).installPackage(facebook);
		AppOptions options = new AppOptions(app);
		options.setConfiguration(86000, "facebook_native_ad", new JSONObject()
				.put("AppLockUnlock", "[{\"id\":\"1000_2001\",\"count\":\"1\"}]").put("NoFillScreen", "9_9"));
		new FacebookConfigStore(app, options);

		AdsManager banner = new AdsManager(app, null);
		AdsRemoveImageView badge = new AdsRemoveImageView(app);
		assertEquals(View.GONE, badge.getVisibility());
		banner.loadAd("AppLockUnlock", true, badge);
		shadowMainLooper().idle();
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(View.VISIBLE, banner.getVisibility());

		AdsManager other = new AdsManager(app, null);
		AdsRemoveImageView otherBadge = new AdsRemoveImageView(app);
		other.loadAd("NoFillScreen", false, otherBadge);
		shadowMainLooper().idle();
		assertEquals(View.GONE, otherBadge.getVisibility());
	}
}
