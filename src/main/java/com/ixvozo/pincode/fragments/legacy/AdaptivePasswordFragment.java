package com.ixvozo.pincode.fragments.legacy;

import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.pincode.checkers.PinChecker;
import com.ixvozo.pincode.checkers.PinCodeChecker;
import com.ixvozo.pincode.recovery.RecoveryAction;

/**
 * PIN check. Recovery depends on whether a recovery value is stored.
 */
public class AdaptivePasswordFragment extends LegacyPasswordFragment {

	@Override
	protected PinCodeChecker createChecker() {
		return new PinChecker(getActivity());
	}

	@Override
	protected RecoveryAction createVerifier() {
		// A stored recovery value selects AppLockerVerifier, otherwise LegacyVerifier. This is
		// evaluated when the view is created.
		return PinPreferences.getRecoveryStore(getActivity()).hasRecoveryValue() ? 
				new AppLockerVerifier() :
					new LegacyVerifier();
	}

}
