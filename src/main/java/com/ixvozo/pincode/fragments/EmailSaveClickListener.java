/*
 * Handles the save button: a valid email is stored as the recovery address and the flow moves on,
 * otherwise the field regains focus and the invalid-email message is shown.
 */
package com.ixvozo.pincode.fragments;

import android.view.View;

import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.pincode.Resources2;
import com.ixvozo.utils.EmailValidator;

class EmailSaveClickListener implements View.OnClickListener {
	EnterEmailFragment owner;
	EmailSaveClickListener(EnterEmailFragment owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		// Clicks from any other view id are ignored.
		if (v.getId() == Resources2.Ids.buttonSaveEmail) {
			String email = owner.emailField.getText().toString();
			if (EmailValidator.isValid(email, true)) {
				PinPreferences.getInstance(owner.getActivity()).setRecoveryAddress(email);
				owner.proceed();

			}else {
				owner.emailField.requestFocus();
				owner.invalidEmailView.setVisibility(View.VISIBLE);
			}
				
		}
		
	}

}
