/*
 * Shows a wait dialog when a PIN recovery request starts. When the result arrives, it removes the
 * wait dialog and shows whether the mail was sent. The wait dialog is kept in the fragment's
 * package-private field so onResult can find it.
 */
package com.ixvozo.pincode.fragments;

import com.ixvozo.pincode.recovery.RecoveryCallback;
import com.ixvozo.ui.general.components.WaitDialogFragment;

class DialogCallback implements RecoveryCallback {
	final PinCodeFragment fragment;
	DialogCallback(PinCodeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onStart() {
		fragment.waitDialog = new WaitDialogFragment();
	    fragment.showDialog(fragment.waitDialog, "CustomWaitDialogFragment");
		
	}
	@Override
	public void onResult(boolean result) {
		if (fragment.waitDialog != null && fragment.waitDialog.isAdded())
			fragment.waitDialog.dismissAllowingStateLoss();
		MailSentDialog dialog = new MailSentDialog();
		dialog.setSent(result);
		fragment.showDialogFragment(dialog);
	}
}
