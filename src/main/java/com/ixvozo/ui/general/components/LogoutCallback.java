/*
 * Finishes a log-out when the logout task reports that it is finished, whatever its status. It
 * clears the stored session, sets logged-in to false and sends a back press to the fragment's
 * activity. A null activity skips the back press, and an AndroidRuntimeException from it retries
 * through BackPressRunnable on the UI thread.
 */
package com.ixvozo.ui.general.components;

import android.app.Activity;
import android.content.Context;
import android.util.AndroidRuntimeException;

import com.ixvozo.toolkit.zen.api.ZenCallback;
import com.ixvozo.toolkit.zen.api.ZenSession;
import com.ixvozo.toolkit.zen.api.ZenSession.Status;

class LogoutCallback implements ZenCallback {

	final ManageDevicesFragment fragment;
	final Context context;

	LogoutCallback(ManageDevicesFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public void onResponse(RequestType request, int responseCode, String response) {

	}

	@Override
	public void onFinished(Status status) {
		ZenSession.clear(context);
		ZenSession.setLoggedIn(context, false);

		final Activity activity = fragment.getActivity();
		if (activity != null) {
			try {
				activity.onBackPressed();
			} catch (AndroidRuntimeException e) {
				// Retry the back press from a runnable on the UI thread.
				activity.runOnUiThread(new BackPressRunnable(this, activity));
			}
		}
	}

}
