package com.obvivik.applocker;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span that does nothing when clicked
 */
class NoOpClickableSpan extends ClickableSpan {
	final PinEntryFragment fragment;
	NoOpClickableSpan(PinEntryFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Intentionally empty: the span is clickable but no click has any effect.
	 */
	@Override
	public void onClick(View widget) {}
}
