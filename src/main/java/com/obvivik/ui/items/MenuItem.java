package com.obvivik.ui.items;

import android.graphics.drawable.Drawable;

/**
 * A row of a menu list.
 */
public interface MenuItem {

	CharSequence getTitle();

	CharSequence getSubtitle();

	Drawable getIcon();

	CharSequence getSummary();

	void accept(Visitor visitor);

	void onClick();

	/** Handles a menu item, per kind of item. */
	interface Visitor {
	}
}
