/*
 * Reuses the create-PIN entry screen to take the new PIN, but an accepted PIN leads to the change
 * flow's confirmation step instead of the create flow's.
 */
package com.ixvozo.pincode.fragments;

import com.ixvozo.pincode.Resources2.Strings;

public class ChangePinStep2Fragment extends CreatePinStep1Fragment {

	@Override
	public String getFragmentTag() {
		return "PinCodeChangeStep2Fragment";
	}
	
	@Override
	public int getTitleRes() {
		return Strings.change_pin_fragment_title;
	}

	@Override
	protected int getPageTitle() {
		return Strings.change_pin_step2_page_title;
	}
	
	@Override
	protected void onPinSet() {
		navigateTo(new ChangePinStep3Fragment());
	}
}
