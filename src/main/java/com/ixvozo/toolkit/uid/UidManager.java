package com.ixvozo.toolkit.uid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Keeps the device's uid, made once by the service's UidProvider (or at random without one). */
public class UidManager {

	static final String KEY = "uid";
	private final SharedPreferences prefs;
	private final UidProvider provider;

	public UidManager(Context context, UidProvider provider) {
		this.prefs = getPreferences(context);
		this.provider = provider;
		getUid();
	}

	static SharedPreferences getPreferences(Context context) {
		return context.getApplicationContext().getSharedPreferences("toolkit_uid", Context.MODE_PRIVATE);
	}

	public synchronized String getUid() {
		String uid = prefs.getString(KEY, null);
		if (uid == null) {
			uid = provider != null ? provider.createUid() : null;
			if (uid == null) {
				uid = UUID.randomUUID().toString();
			}
			prefs.edit().putString(KEY, uid).apply();
		}
		return uid;
	}
}
