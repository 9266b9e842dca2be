package com.ixvozo.billing.integration;

import com.ixvozo.billing.Store;

/**
 * A configured product; the store fills in its title, description and price.
 */
public class MutableConfigurationSellable implements ConfigurationSellable {

	private final BillingCycle billingCycle;
	private String title;
	private String description;
	private String price;
	private final String id;
	private final String license;
	private final Store.StoreType store;
	private final Integer expiredPeriod;

	public MutableConfigurationSellable(BillingCycle billingCycle, String title, String description, String price,
			String id, String license, Store.StoreType store, Integer expiredPeriod) {
		this.billingCycle = billingCycle;
		this.title = title;
		this.description = description;
		this.price = price;
		this.id = id;
		this.license = license;
		this.store = store;
		this.expiredPeriod = expiredPeriod;
	}

	/** Takes the store's title, description and price. */
	public void setDetails(String title, String description, String price) {
		this.title = title;
		this.description = description;
		this.price = price;
	}

	@Override
	public String getLicense() {
		return license;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getPrice() {
		return price;
	}

	@Override
	public BillingCycle getBillingCycle() {
		return billingCycle;
	}

	@Override
	public boolean isTrial() {
		return false;
	}

	@Override
	public Store.StoreType getStore() {
		return store;
	}

	@Override
	public Integer getExpiredPeriod() {
		return expiredPeriod;
	}

	@Override
	public String toString() {
		return id + " " + billingCycle + " " + store + " " + price;
	}
}
