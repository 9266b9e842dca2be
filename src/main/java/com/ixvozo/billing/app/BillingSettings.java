package com.ixvozo.billing.app;

import com.ixvozo.billing.integration.BillingConfiguration;

/**
 * The program's billing settings: what it sells while no configuration was given.
 */
public class BillingSettings {

	private static final String DEFAULT_CONFIGURATION = "{\"products\":["
			+ "{\"id\":\"pro_1m\",\"cycle\":\"M\",\"license\":\"PRO-MONTHLY\",\"store\":\"G\"},"
			+ "{\"id\":\"pro_1y\",\"cycle\":\"Y\",\"license\":\"PRO-ANNUAL\",\"store\":\"G\"}]}";

	public BillingConfiguration getDefaultConfiguration() {
		return new BillingConfiguration(DEFAULT_CONFIGURATION);
	}
}
