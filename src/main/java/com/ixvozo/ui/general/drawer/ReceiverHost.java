package com.ixvozo.ui.general.drawer;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.ixvozo.toolkit.zen.api.ZenSession;

/**
 * Keeps a drawer screen's drawer in step with the Zen login while the screen is in the
 * background: a login change then refreshes the drawer. A screen in the foreground changed the
 * login itself and refreshes on its own.
 */
public class ReceiverHost {

	private final BaseActivity owner;
	private final DrawerStateReceiver receiver = new DrawerStateReceiver(this);
	private boolean registered;

	public ReceiverHost(BaseActivity owner) {
		this.owner = owner;
	}

	static boolean isActive(ReceiverHost host) {
		return host.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
	}

	void refresh() {
		owner.onDrawerReady();
	}

	public void register() {
		if (!registered) {
			IntentFilter filter = new IntentFilter(ZenSession.LOGIN_ACTION);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				owner.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				owner.registerReceiver(receiver, filter);
			}
			registered = true;
		}
	}

	public void unregister() {
		if (registered) {
			owner.unregisterReceiver(receiver);
			registered = false;
		}
	}
}
