package com.ixvozo.ui.general.components;

import android.app.ProgressDialog;
import android.content.Context;

import com.ixvozo.toolkit.zen.api.ZenLogoutTask;
import com.ixvozo.ui.general.R;

/**
 * Shows a progress dialog while the logout request runs.
 */
public class LogoutProgressCallback implements ZenLogoutTask.Progress {

	private final Context context;
	private ProgressDialog dialog;

	public LogoutProgressCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onStart() {
		dialog = ProgressDialog.show(context, null, context.getString(R.string.zen_logging_out), true);
	}

	@Override
	public void onEnd() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
