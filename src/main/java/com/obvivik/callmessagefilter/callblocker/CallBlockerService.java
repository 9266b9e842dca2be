package com.obvivik.callmessagefilter.callblocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.logging.Logger;
import com.obvivik.core.blocker.data.BlackWhiteListManager;
import com.obvivik.core.filter.PhoneNumberFormatter;
import com.obvivik.ui.calls.CallMessageType;
import com.obvivik.ui.contacts.BlackWhiteListData;

/**
 * The call blocker: a call from a number on the black/white list is ended or silenced, as its
 * entry says.
 */
public class CallBlockerService extends BroadcastReceiver implements ToolkitComponent {

	private final Context context;

	public CallBlockerService(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public int getId() {
		return 13000;
	}

	@Override
	public void onStart(boolean upgrade) {
		context.registerReceiver(this, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
		if (!TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE)) || number == null) {
			return;
		}
		BlackWhiteListData entry = BlackWhiteListManager.getInstance(context)
				.getEntry(PhoneNumberFormatter.normalize(number, PhoneNumberFormatter.getCountryIso(context)));
		if (entry == null) {
			return;
		}
		TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
		try {
			if (entry.getCallType() == CallMessageType.SILENT) {
				telecom.silenceRinger();
			} else if (entry.getCallType() != CallMessageType.INCOMING) {
				telecom.endCall();
			}
		} catch (SecurityException e) {
			Logger.error("Not allowed to handle the call: " + e);
		}
	}

	@Override
	public void onDestroy() {
		context.unregisterReceiver(this);
	}
}
