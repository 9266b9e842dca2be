/*
 * Service connection that runWhenBound creates for the first bind request. On connection the weak
 * base class records the binder, then the callback that started the bind runs. After that, the
 * callbacks queued in the owner's pendingCallbacks run while the bind was in progress.
 */
package com.ixvozo.ui.general.drawer;

import android.content.ComponentName;
import android.os.IBinder;

import com.ixvozo.ui.general.callback.FragmentAction;

class PendingCallbackConnection extends ToolkitServiceActivity.WeakServiceConnection{

	final FragmentAction callback;
	final ToolkitServiceActivity owner;
	PendingCallbackConnection(ToolkitServiceActivity owner,
			ToolkitServiceActivity initActivity, FragmentAction callback) {
		super(initActivity);
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		super.onServiceConnected(name, service);
		// This runs before the queued callbacks, so the first request is served first.
		this.callback.onBinderReady(service);
		
		// Holding pendingLock keeps runWhenBound from adding to the list while it is iterated and
		// cleared.
		synchronized (this.owner.pendingLock) {

			 for(FragmentAction pending: this.owner.pendingCallbacks){
				 pending.onBinderReady(service);
			 }
			// Clearing means each queued callback gets this binder only once.
			this.owner.pendingCallbacks.clear();


		}
	}

		
	}
