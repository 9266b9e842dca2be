/*
 * Legacy password screen variant that checks input with AntiTheftPasswordChecker and always uses
 * AntiTheftRecoverySender for recovery, whatever is stored.
 */
package com.ixvozo.pincode.fragments.legacy;

import com.ixvozo.pincode.checkers.AntiTheftPasswordChecker;
import com.ixvozo.pincode.checkers.PinCodeChecker;
import com.ixvozo.pincode.recovery.RecoveryAction;

public class AntiTheftPasswordFragment extends LegacyPasswordFragment {

	@Override
	protected PinCodeChecker createChecker() {
		return new AntiTheftPasswordChecker(getActivity());
	}

	@Override
	protected RecoveryAction createRecoveryAction() {
		return new AntiTheftRecoverySender();
	}
}
