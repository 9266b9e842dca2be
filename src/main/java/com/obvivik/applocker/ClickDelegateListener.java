/*
 * Forwards each click, whatever view it came from, to the fragment's handleClick; the clicked view
 * itself is ignored.
 */
package com.obvivik.applocker;

import android.view.View;

/**
 * Forwards clicks to the fragment
 */
class ClickDelegateListener implements android.view.View.OnClickListener {
	final PinEntryFragment fragment;
	ClickDelegateListener(PinEntryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.handleClick();
	}
}
