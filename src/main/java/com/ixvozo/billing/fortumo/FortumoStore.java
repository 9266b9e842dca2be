package com.ixvozo.billing.fortumo;

import android.content.Context;

import com.ixvozo.billing.BillingActivity;
import com.ixvozo.billing.Purchase;
import com.ixvozo.billing.Sellable;
import com.ixvozo.billing.Store;
import com.ixvozo.billing.app.ProductMetadata;
import com.ixvozo.billing.exception.BillingException;
import com.ixvozo.billing.exception.StoreNotSupportedException;

import java.util.List;

/**
 * Carrier billing through Fortumo, which this build does not include: creating it reports the store unsupported.
 */
public class FortumoStore implements Store<BillingActivity> {

	public FortumoStore(Context context) throws BillingException {
		throw new StoreNotSupportedException("fortumo is not part of this build");
	}

	@Override
	public void connect() {
	}

	@Override
	public void purchase(Sellable sellable, BillingActivity listener) throws BillingException {
		throw new StoreNotSupportedException("fortumo is not part of this build");
	}

	@Override
	public List<Purchase> queryPurchases(ProductMetadata... productTypes) throws BillingException {
		throw new StoreNotSupportedException("fortumo is not part of this build");
	}

	@Override
	public List<Sellable> querySellables(String... sellableIds) throws BillingException {
		throw new StoreNotSupportedException("fortumo is not part of this build");
	}
}
