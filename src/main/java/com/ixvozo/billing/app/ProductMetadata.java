package com.ixvozo.billing.app;

import com.ixvozo.billing.Sellable;

/**
 * What the program knows of a product it sells: its id and billing cycle.
 */
public class ProductMetadata {

	private final String productId;
	private final Sellable.BillingCycle billingCycle;

	public ProductMetadata(String productId, Sellable.BillingCycle billingCycle) {
		this.productId = productId;
		this.billingCycle = billingCycle;
	}

	public String getProductId() {
		return productId;
	}

	public Sellable.BillingCycle getBillingCycle() {
		return billingCycle;
	}
}
