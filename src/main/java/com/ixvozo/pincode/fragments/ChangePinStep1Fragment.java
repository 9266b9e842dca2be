/*
 * First step of changing the PIN: it takes the current PIN through a PinLockController and, once
 * the controller reports an unlock, moves to the step that sets the new PIN. The checker is built
 * in onCreate and the controller in onViewCreated. The controller's state is saved on pause and
 * restored on resume.
 */
package com.ixvozo.pincode.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.ixvozo.pincode.PinLockController;
import com.ixvozo.pincode.Resources2;
import com.ixvozo.pincode.checkers.PinCodeChecker;
import com.ixvozo.pincode.checkers.StoredPinCodeChecker;

public class ChangePinStep1Fragment extends PinCodeFragment {

	private PinCodeChecker pinChecker;
	private PinLockController pinController;
	
	protected void goToStep2() {
		navigateTo(new ChangePinStep2Fragment());
	}
	
	@Override
	protected int getPageTitle() {
		return Resources2.Strings.change_pin_step1_page_title;
	}
	
	/**
	 * Left empty, because step 2 is reached when ChangePinStep1Listener calls goToStep2 and not
	 * from this callback.
	 */
	@Override
	public void onPinEntered(String pin) {
	}
	
	@Override
	protected boolean isForgotPinAllowed() {
		return true;
	}
	
	@Override
	public String getFragmentTag() {
		return "PinCodeChangeStep1Fragment";
	}
	
	@Override
	public int getTitleRes() {
		return Resources2.Strings.change_pin_fragment_title;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pinChecker = new StoredPinCodeChecker(getActivity());
	}
	

	@Override
	public void onPause() {
		super.onPause();
		pinController.saveState();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		pinController.restoreState();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// walk up to the nearest FrameLayout ancestor
		ViewParent parent = view.getParent();
		while (!(parent instanceof FrameLayout)) {
			parent = parent.getParent();
		}
		FrameLayout root = (FrameLayout) parent;
		// keypad was set by the base onCreateView, which runs before onViewCreated, so the
		// controller gets a live keypad and exists before onResume first uses it.
		pinController = new PinLockController(root, pinChecker, keypad, new ChangePinStep1Listener(this));
	}
	
	
}
