package com.obvivik;

import android.content.Context;

/**
 * The first step of the application's start. The process needs nothing before the preferences,
 * the activation manager, logging and the toolkit that AvApplication sets up next.
 */
public class AppInitializer {

	public AppInitializer(Context context) {
	}
}
