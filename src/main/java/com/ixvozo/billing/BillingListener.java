/*
 * Callbacks that a billing flow fires as a sellable is prepared, bought, cancelled or upgraded.
 */
package com.ixvozo.billing;

import com.ixvozo.billing.integration.Upgrade;

public interface BillingListener {
	void onSellablePrepared(Sellable sellable);
	void onPurchase(Purchase purchase);
	void onPurchaseCancelled(Purchase currentPurchase);
	void onUpgradeProcess(Upgrade.UpgradeProcess process);
}
