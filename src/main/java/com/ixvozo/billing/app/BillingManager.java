package com.ixvozo.billing.app;

import android.os.Handler;
import android.os.Looper;

import com.ixvozo.billing.integration.BillingConfiguration;
import com.ixvozo.billing.integration.BillingIntegration;
import com.ixvozo.billing.integration.BillingStorage;

import java.lang.ref.WeakReference;

/**
 * Fetches the billing configuration: the stored one, else the settings' own. The answer comes on the main
 * thread; the manager holds its callback weakly, so a caller that goes away before it is not kept alive
 * (BillingRegistry keeps one that must outlive its caller).
 */
public class BillingManager {

	/** Receives the billing configuration. */
	public interface Callback {
		void onConfigurationReady(BillingConfiguration configuration);
	}

	private final BillingIntegration integration;
	private final BillingStorage storage;

	public BillingManager(BillingIntegration integration, BillingStorage storage) {
		this.integration = integration;
		this.storage = storage;
	}

	public void fetchConfiguration(Callback callback) {
		final WeakReference<Callback> reference = new WeakReference<>(callback);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				BillingConfiguration configuration = storage.loadConfiguration();
				if (configuration == null) {
					configuration = integration.getSettings().getDefaultConfiguration();
				}
				Callback callback = reference.get();
				if (callback != null) {
					BillingRegistry.unregister(callback);
					callback.onConfigurationReady(configuration);
				}
			}
		});
	}
}
