/*
 * Forwards the submit button's clicks to the owner's submitPassword, which checks the entered
 * password.
 */
package com.ixvozo.pincode.fragments.legacy;

import android.view.View;

class LegacySubmitClickListener implements View.OnClickListener {
	LegacyPasswordFragment owner;
	LegacySubmitClickListener(LegacyPasswordFragment owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		owner.submitPassword();		
	}
}
