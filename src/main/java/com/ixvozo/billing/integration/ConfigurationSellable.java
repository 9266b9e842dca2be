package com.ixvozo.billing.integration;

import com.ixvozo.billing.Sellable;

/**
 * A product of the billing configuration: what the store sells, and the licence a purchase of it grants.
 */
public interface ConfigurationSellable extends Sellable {

	String getLicense();
}
