package com.obvivik.core.storage;

import android.content.Context;

import java.io.File;

/**
 * Removes what earlier versions left in the engine's work folder (files/temp).
 */
public class StorageCleaner {
	public void clean(Context context) {
		File[] left = new File(context.getFilesDir(), "temp").listFiles();
		if (left != null) {
			for (File f : left) {
				f.delete();
			}
		}
	}
}
