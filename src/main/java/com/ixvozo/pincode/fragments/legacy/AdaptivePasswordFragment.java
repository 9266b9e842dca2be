package com.ixvozo.pincode.fragments.legacy;

import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.pincode.checkers.LegacyPasswordChecker;
import com.ixvozo.pincode.checkers.PinCodeChecker;
import com.ixvozo.pincode.recovery.RecoveryAction;

/**
 * PIN check. Recovery depends on whether a recovery value is stored.
 */
public class AdaptivePasswordFragment extends LegacyPasswordFragment {

	@Override
	protected PinCodeChecker createChecker() {
		return new LegacyPasswordChecker(getActivity());
	}

	@Override
	protected RecoveryAction createRecoveryAction() {
		// A stored recovery value selects AppLockerRecoverySender, otherwise AntiTheftRecoverySender. This is
		// evaluated when the view is created.
		return PinPreferences.getRecoveryStore(getActivity()).hasRecoveryValue() ? 
				new AppLockerRecoverySender() :
					new AntiTheftRecoverySender();
	}

}
