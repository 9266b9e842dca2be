package com.zenrilio.ui;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimCardUtils {

	public static boolean hasSimCard(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	public static class SimStatusProvider {
		public boolean isSimCardPresent(Context context) {
			return hasSimCard(context);
		}
	}
}
