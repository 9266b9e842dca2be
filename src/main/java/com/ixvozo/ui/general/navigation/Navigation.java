package com.ixvozo.ui.general.navigation;

/**
 * The navigation frame of a screen (its drawer, toolbar and back handling).
 */
public interface Navigation {
	boolean handleBackPress();

	void destroy();
}
