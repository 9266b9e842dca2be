package com.ixvozo.pincode.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Editing the address hides the invalid-address message.
 */
class EmailTextWatcher implements TextWatcher {
	final EnterEmailFragment owner;

	EmailTextWatcher(EnterEmailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.invalidEmailView.setVisibility(View.GONE);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
