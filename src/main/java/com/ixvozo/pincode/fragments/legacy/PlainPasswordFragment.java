package com.ixvozo.pincode.fragments.legacy;

import com.ixvozo.pincode.checkers.PasswordChecker;
import com.ixvozo.pincode.checkers.PinCodeChecker;
import com.ixvozo.pincode.recovery.RecoveryAction;

/**
 * Password check with RecoveryRequest-based recovery.
 */
public class PlainPasswordFragment extends LegacyPasswordFragment {

	@Override
	protected PinCodeChecker createChecker() {
		return new PasswordChecker(getActivity());
	}

	@Override
	protected RecoveryAction createVerifier() {
		return new LegacyVerifier();
	}
}
