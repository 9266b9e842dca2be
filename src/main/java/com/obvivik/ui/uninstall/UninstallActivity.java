package com.obvivik.ui.uninstall;

import android.content.Intent;
import android.net.Uri;

import com.ixvozo.ui.general.dialog.BaseDialogFragment;
import com.ixvozo.ui.general.dialog.DialogHostActivity;

/**
 * Asks whether to uninstall the app; on yes hands the app's own package to the system uninstaller.
 * Closes with the dialog.
 */
public class UninstallActivity extends DialogHostActivity implements UninstallCallback {

	@Override
	protected BaseDialogFragment createDialog() {
		return new SelfUninstallDialog();
	}

	@Override
	public void onConfirm() {
		startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + getPackageName())));
	}
}
