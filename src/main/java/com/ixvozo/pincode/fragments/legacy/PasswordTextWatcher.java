package com.ixvozo.pincode.fragments.legacy;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Editing the password hides the wrong-password message.
 */
class PasswordTextWatcher implements TextWatcher {
	final LegacyPasswordFragment owner;

	PasswordTextWatcher(LegacyPasswordFragment owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.wrongPasswordView.setVisibility(View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
