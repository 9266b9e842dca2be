/*
 * Handles a tap on the lock screen's remove-ads view: it sends the user home, then opens the
 * landing activity in a fresh task carrying upgrade, navigation and analytics extras.
 */
package com.obvivik.applocker;

import android.content.Intent;
import android.view.View;

import com.obvivik.ui.AntivirusLandingActivity;

import java.util.ArrayList;
import java.util.Arrays;

class UnlockClickListener implements View.OnClickListener
{
	final AppLockScreen lockScreen;

	UnlockClickListener(AppLockScreen lockScreen)
	{
		this.lockScreen = lockScreen;
	}

	@Override
	public void onClick(View v)
	{
		lockScreen.goHome();
		Intent intent = new Intent(lockScreen.context, AntivirusLandingActivity.class);
		// CLEAR_TASK only works together with NEW_TASK and replaces any existing task of the
		// landing activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("UPGRADE_EXTRA", true);
		String[] navigationChain = {"MAIN_FRAGMENT_PLACEHOLDER"};
		intent.putStringArrayListExtra("CHAIN_NAVIGATION_KEY", new ArrayList<>(Arrays.asList(navigationChain)));
		intent.putExtra("extra_analytics_from", "remove_ads_app_unlock");
		lockScreen.context.startActivity(intent);
		// goHome already dismissed, which cleared isShowScheduled, so this call posts no second
		// removal.
		lockScreen.dismiss(false);
	}
}
