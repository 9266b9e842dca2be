/*
 * Forwards the controller's unlock event to the step-1 fragment, which then navigates to step 2.
 */
package com.ixvozo.pincode.fragments;

import com.ixvozo.pincode.PinLockController;

class ChangePinStep1Listener implements PinLockController.UnlockListener {
	final ChangePinStep1Fragment owner;

	ChangePinStep1Listener(ChangePinStep1Fragment owner) {
		this.owner = owner;
	}
	@Override
	public void onUnlocked() {
		owner.goToStep2();
	}
}
