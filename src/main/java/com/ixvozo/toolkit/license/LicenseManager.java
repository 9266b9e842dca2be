package com.ixvozo.toolkit.license;

import android.content.Context;

/** Gives the current licence to every part of the program; null until init. */
public class LicenseManager {

	private static LicenseManager instance;
	private final LicenseStore store;

	private LicenseManager(Context context) {
		store = new LicenseStore(context.getApplicationContext());
	}

	public static void init(Context context) {
		instance = new LicenseManager(context);
	}

	public static LicenseManager getInstance() {
		return instance;
	}

	public static License getLicense() {
		return instance == null ? null : instance.store.getLicense();
	}

	public boolean isPro() {
		return store.getLicense().isPro();
	}

	/** Backup is a feature of the paid licence. */
	public boolean isBackupEnabled() {
		return isPro();
	}
}
