/*
 * Starts a recovery operation that reports its outcome through the given callback.
 */
package com.ixvozo.pincode.recovery;

import android.content.Context;

public interface RecoveryAction {
	void start(Context appContext, RecoveryCallback callback);
}
