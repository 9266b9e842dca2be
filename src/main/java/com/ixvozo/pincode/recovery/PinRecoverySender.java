/*
 * Sends the stored secret to the stored recovery address and routes the reply back to the
 * callback.
 */
package com.ixvozo.pincode.recovery;

import android.content.Context;
import android.os.Handler;

import com.ixvozo.pincode.PinPreferences;

public class PinRecoverySender implements RecoveryAction{

	@Override
	public void start(Context appContext, RecoveryCallback callback) {
		// The handler is created on the thread that calls start, which must have a Looper; a view
		// click runs on the main thread.
		Handler handler = new ResultHandler(callback);
		final PinPreferences preferences = PinPreferences.getInstance(appContext);
		PinRecoveryTask.sendCredentials(appContext, handler, preferences.getRecoveryAddress(), preferences.getSecret());
	}
}
