package com.ixvozo.billing.app;

import android.content.Context;

import com.ixvozo.billing.Store;
import com.ixvozo.toolkit.license.LicenseRegistrar;
import com.ixvozo.toolkit.license.LicenseStore;
import com.ixvozo.toolkit.logging.Logger;

/**
 * Grants the licence of a purchase: it becomes the program's licence, which the licence server then confirms.
 */
public class LicenseUpdater {

	private final Context context;

	public LicenseUpdater(Context context) {
		this.context = context;
	}

	public void updateLicense(String license, Store.StoreType store) {
		Logger.log("licence " + Logger.mask(license) + " bought in " + store);
		LicenseStore.getPreferences(context).edit().putString("license_id", license).commit();
		new LicenseRegistrar(context).register();
	}
}
