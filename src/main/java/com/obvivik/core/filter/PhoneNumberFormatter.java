package com.obvivik.core.filter;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class PhoneNumberFormatter {

	/**
	 * The number in E.164 form for the given country, or with its separators stripped when it is
	 * no valid number there.
	 */
	public static String normalize(String number, String countryIso) {
		if (TextUtils.isEmpty(number)) {
			return number;
		}
		String e164 = PhoneNumberUtils.formatNumberToE164(number, countryIso);
		return e164 != null ? e164 : PhoneNumberUtils.normalizeNumber(number);
	}

	/**
	 * The country of the mobile network, else of the default locale, upper-cased.
	 */
	public static String getCountryIso(Context context) {
		String iso = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
		return (TextUtils.isEmpty(iso) ? Locale.getDefault().getCountry() : iso).toUpperCase();
	}
}
