package com.ixvozo.pincode.fragments.legacy;

import com.ixvozo.pincode.checkers.PatternChecker;
import com.ixvozo.pincode.checkers.PinCodeChecker;
import com.ixvozo.pincode.recovery.RecoveryAction;

/**
 * Pattern check. Recovery always uses AppLockerVerifier, whether or not a value is stored.
 */
public class PinPasswordFragment extends LegacyPasswordFragment {

	@Override
	protected PinCodeChecker createChecker() {
		return new PatternChecker(getActivity());
	}

	@Override
	protected RecoveryAction createVerifier() {
		return new AppLockerVerifier();
	}

}
