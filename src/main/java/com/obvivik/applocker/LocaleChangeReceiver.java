/*
 * On any broadcast it receives, notifies the shared AppLockDetector through onLocaleChanged; the
 * intent itself is not inspected.
 */
package com.obvivik.applocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocaleChangeReceiver extends BroadcastReceiver {

	private AppLockDetector lockManager;

	@Override
	public void onReceive(Context context, Intent intent) {

		lockManager = AppLockDetector.getInstance();

		lockManager.onLocaleChanged();

	}

}
