package com.ixvozo.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the values of one named SharedPreferences store, so listeners registered on
 * that store see every change.
 */
public class PrefsEditor {
	private SharedPreferences prefs;

	public PrefsEditor(Context context, String prefName, int mode) {
		this.prefs = context.getSharedPreferences(prefName, mode);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public SharedPreferences.Editor put(String key, String value) {
		return prefs.edit().putString(key, value);
	}

	public SharedPreferences.Editor put(String key, int value) {
		return prefs.edit().putInt(key, value);
	}

	public SharedPreferences.Editor put(String key, long value) {
		return prefs.edit().putLong(key, value);
	}
}
