package com.ixvozo.pincode.recovery;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.ixvozo.pincode.PinPreferences;

/**
 * Request 9012 (RecoveryRequest): mails the old Anti-Theft password ("exx1") to the recovery address, as
 * PinRecoveryTask mails the PIN, and replies with message 2001.
 */
public class RecoveryRequestTask extends PinRecoveryTask {

	@Override
	public int getMessageId() {
		return 9012;
	}

	@Override
	int getResultWhat() {
		return 2001;
	}

	@Override
	public boolean onMessage(Context context, Message msg) {
		if (msg != null && msg.obj != null) {
			Bundle data = (Bundle) msg.obj;
			data.putString("EmailAddress", PinPreferences.getInstance(context).getRecoveryAddress());
			data.putString("PinCode", PinPreferences.getRecoveryStore(context).getRecoveryExtra());
			data.putString("Type", "AT_PW");
		}
		return super.onMessage(context, msg);
	}
}
