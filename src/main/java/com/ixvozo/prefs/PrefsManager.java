package com.ixvozo.prefs;

import android.content.Context;

import com.android.b.b.c;

import java.util.HashMap;

/**
 * Process-wide holder of one c per preference name.
 */
public class PrefsManager {
	private static PrefsManager instance;
	
	private Context context;
	private HashMap<String, c> editors;
	
	private PrefsManager(Context context) {
		this.editors = new HashMap<String, c>();
		// Keeps the application context, so a passed-in Activity is not held by the singleton.
		this.context = context.getApplicationContext();
	}
	
	/**
	 * The first caller's context creates the instance; later contexts are ignored.
	 */
	public static PrefsManager getInstance(Context context) {
		if (instance == null) {
			instance = new PrefsManager(context);
		}
		
		return instance;
	}
	
	/**
	 * Creates the entry on first use and returns the same instance for that name afterwards.
	 */
	public c getEditor(String prefName) {
		c editor = editors.get(prefName);
		if (editor == null) {
			editor = new c(context, prefName, Context.MODE_PRIVATE, true);
			editors.put(prefName, editor);
		}
		
		return editor;
	}
	
	public void saveValue (String prefName, String key, String value) {
		c editor = getEditor(prefName);
		editor.b(key, value).commit();
	}
}
