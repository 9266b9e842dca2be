package com.obvivik.license;

import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.logging.Logger;
import com.obvivik.AVService;

/**
 * The licence change component (18000): each component reacts to a new licence itself; this one
 * records every change of licence in the log.
 */
public class LicenseChangeService implements ToolkitComponent {

	public LicenseChangeService(AVService service) {
	}

	@Override
	public int getId() {
		return 18000;
	}

	@Override
	public void onLicenseChanged(License license) {
		Logger.info("licence changed: " + license.type + " " + license.status + ", days left " + license.daysLeft);
	}
}
