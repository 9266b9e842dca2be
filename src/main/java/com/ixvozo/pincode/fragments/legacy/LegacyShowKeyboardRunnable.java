/*
 * Posted with a 150 ms delay from onResume, focuses the password field and requests the soft
 * keyboard; the keyboard request is skipped when the fragment has no activity.
 */
package com.ixvozo.pincode.fragments.legacy;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class LegacyShowKeyboardRunnable implements Runnable {
	LegacyPasswordFragment owner;

	LegacyShowKeyboardRunnable(LegacyPasswordFragment owner) {
		this.owner=owner;
	}

	@Override
	public void run() {
		owner.passwordField.requestFocus();
		if (owner.getActivity() != null) {
			InputMethodManager imm = (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(owner.passwordField, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
