/*
 * Reports the outcome of a recovery mail request, choosing the message from the sent and blockApp
 * flags, which are both false by default.
 */
package com.ixvozo.pincode.fragments;

import com.ixvozo.pincode.Resources2.Strings;
import com.ixvozo.ui.general.dialog.BaseDialogFragment;

public class MailSentDialog extends BaseDialogFragment {

	private boolean sent =false;
	private boolean blockApp =false;
	
	@Override
	protected String getDialogTag() {
		return "MailSentDialogFragment";
	}
	
	public void setSent(boolean sent)
	{
		this.sent = sent;
	}
	
	public void setBlockApp(boolean blockApp)
	{
		this.blockApp = blockApp;
	}
	
	@Override
	public int getPositiveButtonRes() {
		return Strings.dialog_positive_button;
	}
	
	@Override
	protected boolean onPositiveClicked() {
		this.dismiss();
		return true;
	}
	
	@Override
	public int getMessageRes() {
		try
		{
			// Sent with blockApp gives the app-block message, sent alone gives the PIN-sent
			// message, and not sent gives the no-network message whatever blockApp is.
			return sent ? (blockApp ? Strings.block_app_password_sent_to_mail : Strings.security_pin_sent_to_mail)
					: Strings.security_pin_recovery_no_net;
		} catch (NullPointerException e) {
			return super.getMessageRes();
		}

	}

}
