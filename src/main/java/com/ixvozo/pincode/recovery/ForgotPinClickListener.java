/*
 * Starts a recovery action when the forgot-PIN view is clicked, but only if the network is
 * available. The callback gets onStart before the action begins and is also handed to the action
 * to receive the result.
 */
package com.ixvozo.pincode.recovery;

import android.content.Context;
import android.view.View;

import com.ixvozo.toolkit.network.NetworkUtils;

public class ForgotPinClickListener implements ForgotPinListener {
	private Context appContext;
	private RecoveryAction operation;
	RecoveryCallback callback;
	private String email;

	public ForgotPinClickListener(Context appContext, RecoveryAction operation, RecoveryCallback callback, String email) {
		// Keeps the application context, so the listener does not hold on to the activity.
		this.appContext = appContext.getApplicationContext();
		this.operation = operation;
		this.callback = callback;
		this.email = email;
	}

	@Override
	public String getEmail() {
		return email ;
	}
	
	
	@Override
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(appContext)) {
			if (callback != null)
				callback.onStart();
			operation.start(appContext, callback);
		}
		else {
			// without a connection the request is reported as failed
			callback.onResult(false);
		}
	}
}
