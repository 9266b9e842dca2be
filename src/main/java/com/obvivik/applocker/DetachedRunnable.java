/*
 * Run when the lock view's root layout detaches, saving the PIN controller's state.
 */
package com.obvivik.applocker;

class DetachedRunnable implements Runnable {
	final PinLockView lockView;

	DetachedRunnable(PinLockView lockView) {
		this.lockView = lockView;
	}
	
	@Override
	public void run() {
		lockView.pinController.saveState();	
	}
    	
}
