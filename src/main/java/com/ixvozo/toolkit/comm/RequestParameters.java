package com.ixvozo.toolkit.comm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.uid.UidProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/** The parameters that tell the product's servers about the device and the app. */
public final class RequestParameters {

	private RequestParameters() {
	}

	public static void addDefaultParams(Context context, JSONObject params) {
		addCommonParams(context, params, true, true, true, true, true, true, true);
	}

	/** Adds the chosen parameters; false if they could not be had. */
	public static boolean addCommonParams(Context context, JSONObject params, boolean uid, boolean app, boolean device,
			boolean os, boolean language, boolean country, boolean license) {
		try {
			if (uid) {
				params.put("uid", UidProvider.getUid(context));
			}
			if (app) {
				params.put("pkg", context.getPackageName());
				params.put("ver", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
			}
			if (device) {
				params.put("device", Build.MANUFACTURER + " " + Build.MODEL);
			}
			if (os) {
				params.put("os", Build.VERSION.SDK_INT);
			}
			if (language) {
				params.put("lang", Locale.getDefault().getLanguage());
			}
			if (country) {
				params.put("country", Locale.getDefault().getCountry());
			}
			if (license) {
				License current = LicenseManager.getLicense();
				params.put("lic", current == null ? License.FREE : current.type);
			}
			return true;
		} catch (JSONException | PackageManager.NameNotFoundException e) {
			Logger.exception(e);
			return false;
		}
	}
}
