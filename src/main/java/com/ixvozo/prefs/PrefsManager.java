/*
 * getInstance builds the single manager from the first caller's application context. getEditor
 * creates an editor for each preference name on first request and returns the cached one
 * afterwards. saveValue writes one string through that editor and commits it.
 */
package com.ixvozo.prefs;

import android.content.Context;

import java.util.HashMap;

/**
 * Process-wide holder of one PrefsEditor per preference name.
 */
public class PrefsManager {
	private static PrefsManager instance;
	
	private Context context;
	private HashMap<String, PrefsEditor> editors;
	
	private PrefsManager(Context context) {
		this.editors = new HashMap<String, PrefsEditor>();
		this.context = context.getApplicationContext();
	}
	
	public static PrefsManager getInstance(Context context) {
		// Once the instance exists, later calls ignore their context argument.
		if (instance == null) {
			instance = new PrefsManager(context);
		}
		
		return instance;
	}
	
	public PrefsEditor getEditor(String prefName) {
		PrefsEditor editor = editors.get(prefName);
		// On a cache miss, the new editor opens the named file in private mode and is kept for
		// reuse.
		if (editor == null) {
			editor = new PrefsEditor(context, prefName, Context.MODE_PRIVATE);
			editors.put(prefName, editor);
		}
		
		return editor;
	}
	
	public void saveValue (String prefName, String key, String value) {
		PrefsEditor editor = getEditor(prefName);
		editor.put(key, value).commit();
	}
}
