package com.obvivik.ui.backup.apps.restore;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * A backed-up application file of the restore list.
 */
public class RestoreEntry {
	public Drawable icon;
	/** The app's name and the time of its backup. */
	public CharSequence date;
	public boolean selected;
	public File file;
}
