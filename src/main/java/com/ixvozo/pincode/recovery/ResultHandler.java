/*
 * Turns a 3701 reply from PinRecoveryTask into an onResult call. The callback is held weakly, so
 * once it has been collected, replies are dropped.
 */
package com.ixvozo.pincode.recovery;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ResultHandler extends Handler {
	public final WeakReference<RecoveryCallback> callback;
	public ResultHandler(RecoveryCallback callback) {
		this.callback = new WeakReference<RecoveryCallback>(callback);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (callback.get() != null && msg.what == 3701) {
			final boolean result = (Boolean) msg.obj;
			callback.get().onResult(result);
		}
	}
}
