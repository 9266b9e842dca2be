/*
 * Calls the controller's unlock listener when run, after being posted to the keypad's message
 * queue.
 */
package com.ixvozo.pincode;

class UnlockRunnable implements Runnable {
    final PinLockController controller;

    UnlockRunnable(PinLockController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.unlockListener.onUnlocked();
    }
}
