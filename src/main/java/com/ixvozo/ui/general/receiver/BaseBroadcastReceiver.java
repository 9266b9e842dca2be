package com.ixvozo.ui.general.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * A receiver that registers itself for the filter it creates. Registering or unregistering twice
 * does nothing.
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

	private boolean registered;

	protected abstract IntentFilter createIntentFilter();

	protected abstract void onBroadcast(Context context, Intent intent);

	@Override
	public void onReceive(Context context, Intent intent) {
		onBroadcast(context, intent);
	}

	public void register(Context context) {
		if (!registered) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(this, createIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(this, createIntentFilter());
			}
			registered = true;
		}
	}

	public void unregister(Context context) {
		if (registered) {
			context.unregisterReceiver(this);
			registered = false;
		}
	}
}
