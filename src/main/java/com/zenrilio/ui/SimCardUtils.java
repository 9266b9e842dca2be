package com.zenrilio.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.exception.NavigationException;
import com.ixvozo.ui.general.fragment.MenuHostFragment;
import com.zenrilio.AntiTheftState;

public class SimCardUtils {

	public static boolean hasSimCard(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * Opens the anti-theft screen from the host screen. A device without telephony cannot use it,
	 * and registering needs a connection; either case shows its message and returns false.
	 */
	public static boolean openIfSupported(Context context, String disabledMessage, String connectionErrorMessage, Fragment host) {
		if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
			Toast.makeText(context, disabledMessage, Toast.LENGTH_LONG).show();
			return false;
		}
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (!new AntiTheftState(context).isActive() && (network == null || !network.isConnected())) {
			Toast.makeText(context, connectionErrorMessage, Toast.LENGTH_LONG).show();
			return false;
		}
		try {
			((MenuHostFragment) host).navigateTo(new AntiTheftFragment());
			return true;
		} catch (NavigationException e) {
			Logger.error("Unable to open anti-theft: " + e);
			return false;
		}
	}

	/**
	 * The anti-theft screen, set to register as soon as it shows.
	 */
	public static Fragment getRegistrationFragment(Context context) {
		Bundle args = new Bundle();
		args.putBoolean("start_registration", true);
		AntiTheftFragment fragment = new AntiTheftFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public static class SimStatusProvider {
		public boolean isSimCardPresent(Context context) {
			return hasSimCard(context);
		}
	}
}
