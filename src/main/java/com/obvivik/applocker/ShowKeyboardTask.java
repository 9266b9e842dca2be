/*
 * Holds a PinEntryFragment and, when run, acts on its inputView.
 */
package com.obvivik.applocker;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Focuses the fragment's input view and shows the soft keyboard for it
 */
class ShowKeyboardTask implements Runnable {
	final PinEntryFragment fragment;
	ShowKeyboardTask(PinEntryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.inputView.requestFocus();
		
		// getActivity returns null once the fragment is detached; the focus request above still
		// runs, but the keyboard request is skipped.
		if (fragment.getActivity() != null) {
			InputMethodManager mgr = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.showSoftInput(fragment.inputView, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
