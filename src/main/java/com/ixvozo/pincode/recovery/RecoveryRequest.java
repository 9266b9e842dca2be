/*
 * Asks ToolkitService to send message 9012 with only an optional reply Messenger in its bundle.
 * Any exception is logged and not thrown to the caller.
 */
package com.ixvozo.pincode.recovery;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;

import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.logging.Logger;

public class RecoveryRequest {
	public static void sendRequest(Context context, Handler messageHandler) {
		try {
			Logger.trace();

			Bundle data = new Bundle();

			// A null handler sends the request with no reply channel.
			if (messageHandler != null) {
				Messenger messenger = new Messenger(messageHandler);
				data.putParcelable("__SAH", messenger);
			}
			ToolkitService.sendMessage(context, 4000, 9012, data);
		} catch (Exception e) {
			Logger.error(e);
		}
	}
}
