package com.ixvozo.pincode.fragments.legacy;

import com.ixvozo.pincode.checkers.AppLockerPasswordChecker;
import com.ixvozo.pincode.checkers.PinCodeChecker;
import com.ixvozo.pincode.recovery.RecoveryAction;

/**
 * App Locker password check. Recovery always uses AppLockerRecoverySender, whether or not a value is stored.
 */
public class AppLockerPasswordFragment extends LegacyPasswordFragment {

	@Override
	protected PinCodeChecker createChecker() {
		return new AppLockerPasswordChecker(getActivity());
	}

	@Override
	protected RecoveryAction createRecoveryAction() {
		return new AppLockerRecoverySender();
	}

}
