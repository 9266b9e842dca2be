package com.ixvozo.ui.general.components;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ixvozo.ui.general.drawer.BaseActivity;

/**
 * Acts on the extras a drawer screen was (re)started with.
 */
public class DrawerIntentRouter {

	public static final String EXTRA_SUBSCRIPTION_ENDED = "subscription_ended";

	public interface DrawerIntentListener {
		void onSubscriptionEnded();
	}

	/**
	 * When the subscription ended, the screen takes the free title and the fragment under
	 * fragmentName is told. The extra is consumed.
	 */
	public static void handleIntent(BaseActivity activity, Intent intent, int freeTitleRes, int proTitleRes,
			String fragmentName) {
		if (intent != null && intent.getBooleanExtra(EXTRA_SUBSCRIPTION_ENDED, false)) {
			intent.removeExtra(EXTRA_SUBSCRIPTION_ENDED);
			activity.setTitle(freeTitleRes);
			Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(fragmentName);
			if (fragment instanceof DrawerIntentListener) {
				((DrawerIntentListener) fragment).onSubscriptionEnded();
			}
		}
	}
}
