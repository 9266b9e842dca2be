package com.ixvozo.billing.integration;

import android.content.Context;

import com.ixvozo.billing.app.BillingSettings;

/**
 * The billing integration with the program's own settings.
 */
public class DefaultBillingIntegration extends BillingIntegration {

	public DefaultBillingIntegration(Context context) {
		super(context, new BillingSettings());
	}
}
