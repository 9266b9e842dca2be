package com.ixvozo.toolkit.uid;

import android.content.Context;

/** Makes the device's uid; the uid kept by UidManager is read with getUid. */
public abstract class UidProvider {

	public abstract String createUid();

	/** The device's uid, or null before the service first made it. */
	public static String getUid(Context context) {
		return UidManager.getPreferences(context).getString(UidManager.KEY, null);
	}
}
