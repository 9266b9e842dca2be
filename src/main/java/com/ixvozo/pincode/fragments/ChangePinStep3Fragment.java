/*
 * Confirms the new PIN in the change flow, reusing the create flow's confirmation logic.
 */
package com.ixvozo.pincode.fragments;

import android.os.Bundle;

import com.ixvozo.pincode.Resources2.Strings;

public class ChangePinStep3Fragment extends CreatePinStep2Fragment {
	
	@Override
	public String getFragmentTag() {
		return "PinCodeChangeStep3Fragment";
	}

	@Override
	public int getTitleRes() {
		return Strings.change_pin_fragment_title;
	}
	@Override
	protected int getPageTitle() {
		return Strings.change_pin_step3_page_title;
	}
	
	@Override
	protected boolean isCreateFlow() {
		// With false, finishCreate ends the flow instead of showing the congrats screen, and
		// EnterEmailFragment receives false as well.
		return false;
	}
	
	@Override
	protected Bundle getResultBundle() {
		Bundle args = new Bundle();
		// Status 1 marks a change, while the create flow sends 0.
		args.putInt("KEY_PIN_RESULT_STATUS", 1);
		return args;
	}
	
	
}
