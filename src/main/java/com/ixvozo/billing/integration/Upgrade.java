package com.ixvozo.billing.integration;

/**
 * The upgrade to a paid licence.
 */
public final class Upgrade {

	/** Where an upgrade process stands. */
	public enum UpgradeProcess {
		STARTED
	}

	private Upgrade() {
	}
}
