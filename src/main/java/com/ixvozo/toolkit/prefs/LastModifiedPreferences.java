package com.ixvozo.toolkit.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** When each server request last got a good answer. */
public class LastModifiedPreferences {

	protected final SharedPreferences prefs;

	public LastModifiedPreferences(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("toolkit_service", Context.MODE_PRIVATE);
	}

	public long getLastModified(int requestId) {
		return prefs.getLong("last_" + requestId, 0);
	}

	public void setLastModified(int requestId, long time) {
		prefs.edit().putLong("last_" + requestId, time).apply();
	}
}
