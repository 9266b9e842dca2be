/*
 * First create-PIN step: it hands the entered PIN to the validator and, if setPin accepts it,
 * calls onPinSet.
 */
package com.ixvozo.pincode.fragments;

import com.ixvozo.pincode.Resources2;

public class CreatePinStep1Fragment extends PinCodeFragment {
	
	@Override
	protected int getPageTitle() {
		return Resources2.Strings.create_pin_step1_page_title;
	}

	@Override
	public void onPinEntered(String pin) {
		if (pinValidator.setPin(pin)) {
			onPinSet();
		}
	}
	
	@Override
	public String getFragmentTag() {
		return "PinCodeCreateStep1Fragment";
	}
	
	@Override
	public int getTitleRes() {
		return Resources2.Strings.create_pin_fragment_title;
	}
	
	/**
	 * Subclasses override this hook to change where an accepted PIN leads.
	 */
	protected void onPinSet()
	{
		navigateTo(new CreatePinStep2Fragment());
	}
}
