/*
 * Adapts the PIN controller's unlock callback to the lock view, so a reported unlock runs
 * PinLockView.onUnlocked.
 */
package com.obvivik.applocker;

import com.ixvozo.pincode.PinLockController;

class LockViewCallback implements PinLockController.UnlockListener {

	final PinLockView lockView;

	LockViewCallback(PinLockView lockView) {
		this.lockView = lockView;
	}
	
	@Override
	public void onUnlocked() {
		lockView.onUnlocked();
	}

}
