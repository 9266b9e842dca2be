/*
 * Sends a recovery request through RecoveryRequest and relays its outcome through a Handler. Only
 * messages whose what is 2001 are acted on; their obj, which must be a Boolean, gives the success
 * flag passed to the callback.
 */
package com.ixvozo.pincode.fragments.legacy;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixvozo.pincode.recovery.RecoveryAction;
import com.ixvozo.pincode.recovery.RecoveryCallback;
import com.ixvozo.pincode.recovery.RecoveryRequest;

import java.lang.ref.WeakReference;

public class AntiTheftRecoverySender implements RecoveryAction {

	@Override
	public void start(Context context, RecoveryCallback callback) {
		RecoveryRequest.sendRequest(context, new RequestResultHandler(callback));
	}

	private static class RequestResultHandler extends Handler {

		/**
		 * Held weakly so a pending request does not keep the callback, and whatever it references,
		 * alive; if it has been collected the result is dropped.
		 */
		private final WeakReference<RecoveryCallback> callbackRef;

		public RequestResultHandler(RecoveryCallback callback) {
			this.callbackRef = new WeakReference<RecoveryCallback>(callback);
		}

		@Override
		public void handleMessage(Message inputMessage) {
			super.handleMessage(inputMessage);
			switch (inputMessage.what) {
			case 2001:
				boolean success = ((Boolean) inputMessage.obj).booleanValue();
				if (callbackRef.get() != null)
					callbackRef.get().onResult(success);
			}
		}
	}
}
