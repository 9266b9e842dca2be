package com.ixvozo.billing.app;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the billing callbacks of callers that do not live until their configuration arrives.
 */
public final class BillingRegistry {

	private static final Set<BillingManager.Callback> callbacks = new HashSet<>();

	private BillingRegistry() {
	}

	public static synchronized void register(Context context, BillingManager.Callback callback) {
		callbacks.add(callback);
	}

	static synchronized void unregister(BillingManager.Callback callback) {
		callbacks.remove(callback);
	}
}
