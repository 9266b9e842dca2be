package com.ixvozo.toolkit.zen;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixvozo.toolkit.zen.api.ZenSession;

/**
 * Describes the product to the Zen screens. Subclasses override the branding they have.
 */
public abstract class ZenProduct {

	public String getName(Context context) {
		return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
	}

	public String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public String getDescription(Context context) {
		CharSequence description = context.getApplicationInfo().loadDescription(context.getPackageManager());
		return description == null ? "" : description.toString();
	}

	/** The code others join this account's Zen network with. */
	public String getZenCode(Context context) {
		return ZenSession.get(context, "zen_id");
	}

	public int getSplashLogo(Context context) {
		return 0;
	}

	public String[] getLoginBullets(Context context) {
		return new String[0];
	}

	public String getShareBody(Context context) {
		return getZenCode(context);
	}

	public String getShareSubject(Context context) {
		return getName(context);
	}
}
