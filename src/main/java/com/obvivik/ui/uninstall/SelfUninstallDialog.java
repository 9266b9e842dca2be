/*
 * Asks the user to confirm uninstalling, with a title chosen by the licence type and Yes/No
 * buttons. A yes click is passed to the host through UninstallCallback.
 */
package com.obvivik.ui.uninstall;

import com.obvivik.lib.R;
import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.ui.general.dialog.BaseDialogFragment;

public class SelfUninstallDialog extends BaseDialogFragment {

	/**
	 * The host must implement UninstallCallback; any other host makes this cast throw
	 * ClassCastException.
	 */
	private void notifyConfirmed() {
		((UninstallCallback)getHost()).onConfirm();
	}

	@Override
	protected String getDialogTag() {
		return "SelfUninstallDialogFragment";
	}

	@Override
	public String getMessage() {
		return getString(R.string.help_uninstall_confirmation_message);
	}

	@Override
	public int getPositiveButtonText() {
		return R.string.yes;
	}

	@Override
	public int getNegativeButtonText() {
		return R.string.no;
	}

	@Override
	protected boolean onPositiveClick() {
		notifyConfirmed();
		return true;
	}

	@Override
	public int getTitleResId() {
		int resId;

		try {
			License license = LicenseManager.getLicense();
			// Only isFree decides the title: every licence that is not free gets the pro title.
			if (license.isFree()) {
				// Free version
				resId = R.string.help_uninstall_confirmation_title_free;
			} else {
				// Pro version
				resId = R.string.help_uninstall_confirmation_title_pro;
			}
		} catch (NullPointerException e) {
			// No license available, fall back to the default title
			resId = super.getTitleResId();
		}

		return resId;
	}
}
