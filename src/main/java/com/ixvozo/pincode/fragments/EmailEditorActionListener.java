/*
 * Maps the keyboard's Done action on the email field to a click on the owner's save button, so
 * both paths share the same validation and saving.
 */
package com.ixvozo.pincode.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EmailEditorActionListener implements TextView.OnEditorActionListener {
	EnterEmailFragment owner;

	EmailEditorActionListener(EnterEmailFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only Done is consumed; any other action returns false so the default handling still
		// runs.
		if (actionId == EditorInfo.IME_ACTION_DONE){
			owner.saveButton.performClick();
			return true;
		}
		return false;
	}
}
