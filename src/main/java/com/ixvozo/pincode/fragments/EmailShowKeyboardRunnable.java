/*
 * Run after a short delay from onResume, focuses the email field and asks the input method manager
 * to show the soft keyboard for it.
 */
package com.ixvozo.pincode.fragments;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class EmailShowKeyboardRunnable implements Runnable {
	EnterEmailFragment owner;
	EmailShowKeyboardRunnable(EnterEmailFragment owner){
		this.owner=owner;
	}
	@Override
	public void run() {
		owner.emailField.requestFocus();
		// Once the fragment is detached there is no activity to get the service from, so only the
		// focus request happens.
		if (owner.getActivity() != null) {
			InputMethodManager imm = (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(owner.emailField, InputMethodManager.SHOW_IMPLICIT);
		}		
	}

}
