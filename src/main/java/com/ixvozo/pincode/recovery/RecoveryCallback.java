/*
 * Receives the start and the true or false outcome of a recovery request.
 */
package com.ixvozo.pincode.recovery;

public interface RecoveryCallback {
	public void onStart();
	public void onResult(boolean result);
}
