package com.ixvozo.billing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import org.robolectric.shadows.ShadowApplication;

import stubs.playstore.PlayBillingStandIn;

import static org.robolectric.Shadows.shadowOf;

/** Puts the Play billing stand-in on the device, bound as the Play Store's billing service would be. */
public final class PlayStore {

	private PlayStore() {
	}

	public static PlayBillingStandIn install(Application app) {
		PlayBillingStandIn service = new PlayBillingStandIn(app);
		Intent bind = new Intent(PlayBillingStandIn.ACTION_BIND).setPackage("com.android.vending");
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.android.vending";
		info.serviceInfo.name = "InAppBillingService";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
		ShadowApplication shadow = shadowOf(app);
		shadow.setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "InAppBillingService"), service);
		shadow.setBindServiceCallsOnServiceConnectedDirectly(true);
		return service;
	}
}
