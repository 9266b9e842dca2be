package com.ixvozo.billing.playstore;

import com.ixvozo.billing.Purchase;
import com.ixvozo.billing.Sellable;

/**
 * Holds one Play Store purchase record parsed from purchase JSON. The numeric state code is mapped
 * to a PurchaseStatus on demand, and a billing cycle can be attached later from product metadata
 * through setStatus.
 */
public class PlaystorePurchase implements Purchase {

    private String orderId;
    private String productId;
    private String purchaseToken;
    private long purchaseTime;
    private int purchaseState;
    /**
     * Days taken from the developer payload's expt value; -1 when the caller supplies none.
     */
    private int expiredPeriod;

    private Sellable.BillingCycle billingCycle;

    public PlaystorePurchase(String orderId, String productId, String purchaseToken, long purchaseTime, int purchaseState) {
        // Used for subscriptions and integration results, which carry no expiry, so expiredPeriod
        // is -1.
        this(orderId, productId, purchaseToken, purchaseTime, purchaseState, -1);
    }

    public PlaystorePurchase(String orderId, String productId, String purchaseToken, long purchaseTime, int purchaseState, int expiredPeriod) {
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.expiredPeriod = expiredPeriod;
    }

    @Override
    public String getId() {
        return orderId;
    }

    @Override
    public void setStatus(Sellable.BillingCycle billingCycle) {
        this.billingCycle = billingCycle;
    }

    @Override
    public String getOrderId() {
        // Returns the product id; PlaystoreStore.applyProductMetadata compares this value with
        // metadata product ids.
        return productId;
    }

    @Override
    public String getToken() {
        return purchaseToken;
    }


    @Override
    public boolean isValid() {
        // Only state code 0 is valid; cancelled, refunded and unknown codes are not.
        return getState() == PurchaseStatus.ACTIVE;
    }

    public PurchaseStatus getState() {
        // Codes other than 0, 1 or 2 leave this null, so callers of getState must handle a null
        // status.
        PurchaseStatus status = null;
        if (purchaseState == 0) {
            status = PurchaseStatus.ACTIVE;
        } else if (purchaseState == 1) {
            status = PurchaseStatus.CANCELLED;
        } else if (purchaseState == 2) {
            status = PurchaseStatus.REFUNDED;
        }

        return status;
    }

    @Override
    public String toString() {
        return "PlaystorePurchase[orderId=" + orderId + ",productId=" + productId + ",purchaseTime=" + purchaseTime
                + ",purchaseState=" + purchaseState
                + ",orderId=" + orderId
                + ",expiredPeriod=" + expiredPeriod +"]";
    }
}
