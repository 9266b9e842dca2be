package com.ixvozo.toolkit.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvozo.toolkit.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Component settings kept in the app's preferences, one JSON object per component id and key. */
public class RemoteConfig implements ConfigProvider {

	/** Changed once each time the server's settings are stored, after them. */
	public static final String CHANGED = "changed";

	public final SharedPreferences prefs;

	public RemoteConfig(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("toolkit_config", Context.MODE_PRIVATE);
	}

	@Override
	public Map<String, Object> getConfiguration(int componentId, String key, Map<String, Object> defaults) {
		Map<String, Object> values = new HashMap<>(defaults);
		String stored = prefs.getString(componentId + "." + key, null);
		if (stored != null) {
			try {
				JSONObject json = new JSONObject(stored);
				for (Iterator<String> names = json.keys(); names.hasNext(); ) {
					String name = names.next();
					values.put(name, json.get(name));
				}
			} catch (JSONException e) {
				Logger.exception(e);
			}
		}
		return values;
	}

	public void setConfiguration(int componentId, String key, JSONObject values) {
		prefs.edit().putString(componentId + "." + key, values.toString()).apply();
	}

	/** Stores the settings the server sent, {component id: {key: values}}, then counts the change. */
	public void setConfiguration(JSONObject components) {
		SharedPreferences.Editor editor = prefs.edit();
		for (Iterator<String> ids = components.keys(); ids.hasNext(); ) {
			String id = ids.next();
			JSONObject keys = components.optJSONObject(id);
			for (Iterator<String> names = keys.keys(); names.hasNext(); ) {
				String name = names.next();
				editor.putString(id + "." + name, String.valueOf(keys.opt(name)));
			}
		}
		editor.putLong(CHANGED, prefs.getLong(CHANGED, 0) + 1).commit();
	}
}
