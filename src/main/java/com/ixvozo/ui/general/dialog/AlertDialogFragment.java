package com.ixvozo.ui.general.dialog;

import android.os.Bundle;

/**
 * A plain alert with a title, a message and one button. Its texts live in the arguments, so
 * they survive a recreate.
 */
public class AlertDialogFragment extends BaseDialogFragment {

	private Bundle getArgs() {
		if (getArguments() == null) {
			setArguments(new Bundle());
		}
		return getArguments();
	}

	public void setTitle(int title) {
		getArgs().putInt("title", title);
	}

	public void setMessage(String message) {
		getArgs().putString("message", message);
	}

	public void setPositiveButton(int text) {
		getArgs().putInt("positive", text);
	}

	@Override
	public int getTitle() {
		return getArgs().getInt("title");
	}

	@Override
	public String getMessage() {
		return getArgs().getString("message");
	}

	@Override
	public int getPositiveButtonText() {
		return getArgs().getInt("positive");
	}
}
