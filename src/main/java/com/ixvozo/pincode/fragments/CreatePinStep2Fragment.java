/*
 * Confirms a newly entered PIN with the validator and then closes the flow. On a match it waits
 * 100 ms, delivers the result bundle and calls finishCreate, which either saves the signed-in
 * account as the recovery address or asks for an email. Subclasses switch to change behaviour
 * through isCreateFlow and getResultBundle.
 */
package com.ixvozo.pincode.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.pincode.Resources2;
import com.ixvozo.toolkit.zen.ZenUtils;

public class CreatePinStep2Fragment extends PinCodeFragment {

	private void saveRecoveryAddress(Context context){
		final String zenAddress = ZenUtils.getAccountEmail(context);
		final PinPreferences preferences = PinPreferences.getInstance(context);
		preferences.setRecoveryAddress(zenAddress);
	}

	@Override
	protected int getPageTitle() {
		return Resources2.Strings.create_pin_step2_page_title;
	}
	@Override
	public void onPinEntered(String pin) {

		if (pinValidator.verifyPin(pin)) {
			// The work is posted to the calling thread's Looper instead of running inline;
			// CreatePinStep2Runnable delivers the result and then calls finishCreate.
			new Handler().postDelayed(new CreatePinStep2Runnable(this), 100);
		}else {
			showWrongPin();
		}

	}

	@Override
	public String getFragmentTag() {
		return "PinCodeCreateStep2Fragment";
	}

	@Override
	public int getTitleRes() {
		return Resources2.Strings.create_pin_fragment_title;
	}


	private boolean isSameAccount() {
		final Context context = getActivity();
		final String zenAddress = ZenUtils.getAccountEmail(context);
		final PinPreferences preferences = PinPreferences.getInstance(context);
		final String recoveryAddress = preferences.getRecoveryAddress();

		// A missing address on either side counts as the same account, so a signed-in account with
		// no stored recovery address passes.
		if (!TextUtils.isEmpty(zenAddress) && !TextUtils.isEmpty(recoveryAddress))
		{
			return zenAddress.equals(recoveryAddress);
		}else
		{
			return true;
		}


	}

	protected boolean isCreateFlow() {
		return true;
	}

	protected Bundle getResultBundle()
	{
		Bundle args = new Bundle();
		args.putInt("KEY_PIN_RESULT_STATUS", 0);
		return args;
	}

	protected void finishCreate()
	{
		PinFlowFragment doneFragment = null;
		final Context context = getActivity();
		// The account email is saved only when the user is signed in and the recovery address
		// matches or is unset; otherwise the user is sent to enter an email.
		if (ZenUtils.isLoggedIn(context) && isSameAccount()) {
			saveRecoveryAddress(context);
			if (isCreateFlow()) {
				doneFragment =  new PinCongratsFragment();
			}else {
				finishFlow();
			}
		}else {
			doneFragment = EnterEmailFragment.newInstance(isCreateFlow());
		}

		if (doneFragment != null) {
			navigateTo(doneFragment);
		}
	}
}
