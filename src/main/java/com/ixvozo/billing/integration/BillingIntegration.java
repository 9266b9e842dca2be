package com.ixvozo.billing.integration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.ixvozo.billing.BillingListener;
import com.ixvozo.billing.Purchase;
import com.ixvozo.billing.Sellable;
import com.ixvozo.billing.Store;
import com.ixvozo.billing.app.BillingManager;
import com.ixvozo.billing.app.BillingRequest;
import com.ixvozo.billing.app.BillingSettings;
import com.ixvozo.billing.playstore.PlaystoreIntegration;
import com.ixvozo.toolkit.logging.Logger;

import org.json.JSONException;

/**
 * The program's way into billing: it starts purchases and gives each store's integration, which turns the
 * store's answer to a buy into onPurchase or onPurchaseCancelled of the listener. A store's integration overrides
 * the hooks.
 */
public class BillingIntegration {

	protected final Context context;
	protected BillingListener listener;
	private BillingSettings settings;

	public BillingIntegration(Context context, BillingSettings settings) {
		this.context = context;
		this.settings = settings;
	}

	public BillingIntegration(Context context, BillingListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public BillingSettings getSettings() {
		return settings;
	}

	/**
	 * Opens the purchase screen for the configured products; origin names the place the purchase starts from.
	 */
	public static void startPurchase(final String origin, boolean dialog, FragmentManager fragmentManager,
			final Activity activity, boolean direct) {
		new BillingManager(new BillingIntegration(activity, new BillingSettings()), new BillingStorage(activity))
				.fetchConfiguration(new BillingManager.Callback() {
					@Override
					public void onConfigurationReady(BillingConfiguration configuration) {
						new BillingRequest(activity, origin).send(configuration);
					}
				});
	}

	public BillingIntegration getStoreIntegration(Store.StoreType store, BillingListener listener) {
		return store == Store.StoreType.GOOGLE ? new PlaystoreIntegration(context, listener)
				: new BillingIntegration(context, listener);
	}

	/** Ends the buy of sellable that the store answered. */
	public void handleActivityResult(int requestCode, int resultCode, Intent data, Sellable sellable) {
		if (requestCode != getRequestCode()) {
			return;
		}
		if (isSuccessful(resultCode, data)) {
			try {
				listener.onPurchase(parsePurchase(data, sellable));
				return;
			} catch (JSONException e) {
				Logger.error("unreadable purchase: " + e);
			}
		} else if (!isCancelled(resultCode, data)) {
			Logger.warn("purchase of " + sellable.getId() + " failed: " + resultCode);
		}
		listener.onPurchaseCancelled(null);
	}

	public int getRequestCode() {
		return -1;
	}

	public Purchase parsePurchase(Intent intent, Sellable sellable) throws JSONException {
		return null;
	}

	public void onPreparePurchase(String developerPayload) {
	}

	public boolean isSuccessful(int resultCode, Intent data) {
		return false;
	}

	public boolean isCancelled(int resultCode, Intent data) {
		return resultCode == Activity.RESULT_CANCELED;
	}
}
