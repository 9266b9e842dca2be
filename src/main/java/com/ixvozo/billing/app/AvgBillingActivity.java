package com.ixvozo.billing.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvozo.billing.BillingActivity;
import com.ixvozo.billing.Purchase;
import com.ixvozo.billing.Sellable;
import com.ixvozo.billing.Store;
import com.ixvozo.billing.StoreFactory;
import com.ixvozo.billing.exception.BillingException;
import com.ixvozo.billing.integration.BillingConfiguration;
import com.ixvozo.billing.integration.BillingStorage;
import com.ixvozo.billing.integration.MutableConfigurationSellable;
import com.ixvozo.billing.integration.Upgrade;
import com.ixvozo.billing.playstore.PlaystoreStore;
import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.toolkit.logging.Logger;
import com.obvivik.res.R;

import java.util.List;

/**
 * The purchase screen: lists the configured products with the store's titles and prices, buys one through the
 * store, and restores a purchase the store already holds. The store's answers go to the default listener.
 */
public class AvgBillingActivity extends BillingActivity {

	private PlaystoreStore store;
	private List<MutableConfigurationSellable> products;

	public static void reportEventWithCaller(Context context, String testGroup, String action, String label,
			String caller, long value) {
		Analytics.trackEvent(context, "Billing_" + testGroup, action, label + "_" + caller, value);
	}

	public static void reportEvent(Context context, String category, String action, String label, long value) {
		Analytics.trackEvent(context, category, action, label, value);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billing_activity);
		BillingConfiguration configuration = getIntent().getParcelableExtra("BILLING_CONFIGURATION");
		if (configuration == null) {
			configuration = new BillingStorage(this).loadConfiguration();
		}
		if (configuration == null) {
			configuration = new BillingSettings().getDefaultConfiguration();
		}
		final BillingConfiguration offer = configuration;
		// Connecting to the store waits for its service, so it runs off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				load(offer);
			}
		}, "billing").start();
	}

	void load(BillingConfiguration configuration) {
		List<MutableConfigurationSellable> offered = configuration.getSellables();
		String message = null;
		try {
			store = (PlaystoreStore) new StoreFactory() {
			}.createStore(getApplicationContext(), Store.StoreType.GOOGLE);
			for (Purchase purchase : store.queryPurchases(configuration.getProductMetadata())) {
				for (MutableConfigurationSellable sellable : offered) {
					if (purchase.isValid() && purchase.getOrderId().equals(sellable.getId())) {
						Logger.log("restoring " + sellable.getId());
						new LicenseUpdater(getApplicationContext()).updateLicense(sellable.getLicense(),
								sellable.getStore());
						message = getString(R.string.billing_restored);
					}
				}
			}
			String[] ids = new String[offered.size()];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = offered.get(i).getId();
			}
			for (Sellable details : store.querySellables(ids)) {
				for (MutableConfigurationSellable sellable : offered) {
					if (sellable.getId().equals(details.getId())) {
						sellable.setDetails(details.getTitle(), details.getDescription(), details.getPrice());
					}
				}
			}
		} catch (BillingException e) {
			Logger.error("store unavailable: " + e);
			message = getString(R.string.billing_unavailable);
		}
		final String status = message;
		products = offered;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showProducts(status);
			}
		});
	}

	void showProducts(String status) {
		findViewById(R.id.billingProgress).setVisibility(View.GONE);
		TextView statusView = findViewById(R.id.billingStatus);
		statusView.setText(status);
		LinearLayout list = findViewById(R.id.billingProducts);
		for (final MutableConfigurationSellable sellable : products) {
			if (store != null && sellable.getPrice() != null) {
				Button button = new Button(this);
				button.setText(sellable.getTitle() + "  " + sellable.getPrice());
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						buy(sellable);
					}
				});
				list.addView(button);
			}
		}
	}

	void buy(Sellable sellable) {
		onSellablePrepared(sellable);
		onUpgradeProcess(Upgrade.UpgradeProcess.STARTED);
		try {
			store.purchase(sellable, this);
		} catch (BillingException e) {
			Logger.error("purchase not started: " + e);
			((TextView) findViewById(R.id.billingStatus)).setText(R.string.billing_unavailable);
		}
	}

	@Override
	public void onPurchase(Purchase purchase) {
		listener.onPurchase(purchase);
		prefs.clearSellable();
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onPurchaseCancelled(Purchase currentPurchase) {
		prefs.clearSellable();
		listener.onPurchaseCancelled(currentPurchase);
	}

	@Override
	public void onUpgradeProcess(Upgrade.UpgradeProcess process) {
		listener.onUpgradeProcess(process);
	}
}
