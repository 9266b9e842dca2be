/*
 * Makes the trailing part of the login text clickable; a tap starts login with the link's request
 * code.
 */
package com.ixvozo.pincode.fragments;

import android.text.style.ClickableSpan;
import android.view.View;

class EmailLinkSpan extends ClickableSpan {
	final EnterEmailFragment owner;

	EmailLinkSpan(EnterEmailFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View widget) {
		owner.openLogin(true);
	}
	
}
