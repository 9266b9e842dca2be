/*
 * Starts a recovery send of the stored recovery address together with the recovery store's value,
 * tagged with the type APPLOCKER_PW. Results return to the callback through a ResultHandler.
 */
package com.ixvozo.pincode.fragments.legacy;

import android.content.Context;

import com.ixvozo.pincode.PinPreferences;
import com.ixvozo.pincode.recovery.PinRecoveryTask;
import com.ixvozo.pincode.recovery.RecoveryAction;
import com.ixvozo.pincode.recovery.RecoveryCallback;
import com.ixvozo.pincode.recovery.ResultHandler;

import java.util.Locale;

public class AppLockerRecoverySender implements RecoveryAction {

	@Override
	public void start(Context context, RecoveryCallback callback) {
		ResultHandler handler = new ResultHandler(callback);
		String emailAddress = PinPreferences.getInstance(context).getRecoveryAddress();
		Locale.getDefault().getLanguage();
		// Both values are read when start is called, not when the sender is created.
		PinRecoveryTask.sendCredentialsWithType(context, handler, emailAddress, PinPreferences.getRecoveryStore(context).getRecoveryValue(), "APPLOCKER_PW");
	}

}
