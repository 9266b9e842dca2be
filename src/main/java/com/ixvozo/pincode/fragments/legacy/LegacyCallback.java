/*
 * Drives the dialogs of a legacy password fragment during recovery: a wait dialog while the
 * request runs, then a MailSentDialog that carries the request's success and is set to block the
 * app.
 */
package com.ixvozo.pincode.fragments.legacy;

import com.ixvozo.pincode.fragments.MailSentDialog;
import com.ixvozo.pincode.recovery.RecoveryCallback;
import com.ixvozo.ui.general.components.WaitDialogFragment;

class LegacyCallback implements RecoveryCallback {
	LegacyPasswordFragment owner;

	LegacyCallback(LegacyPasswordFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onStart() {
		owner.waitDialog = new WaitDialogFragment();
		owner.showDialog(owner.waitDialog, "CustomWaitDialogFragment");
	}

	@Override
	public void onResult(boolean success) {
		// The wait dialog is dismissed only while still added, and state loss is allowed because
		// the result can arrive after state is saved.
		if (owner.waitDialog != null && owner.waitDialog.isAdded())
			owner.waitDialog.dismissAllowingStateLoss();
		
		MailSentDialog mailSentDialog = new MailSentDialog();
		mailSentDialog.setBlockApp(true);
		mailSentDialog.setSent(success);
		owner.showDialogFragment(mailSentDialog);	
	}

}
