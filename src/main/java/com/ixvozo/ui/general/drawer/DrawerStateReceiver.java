/*
 * On any broadcast it ignores the intent and calls the host's refresh, but only when
 * ReceiverHost.isActive(owner) returns false.
 */
package com.ixvozo.ui.general.drawer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DrawerStateReceiver extends BroadcastReceiver {

	final ReceiverHost owner;

	DrawerStateReceiver(ReceiverHost owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ReceiverHost.isActive(owner)) {
			owner.refresh();
		}

	}

}
