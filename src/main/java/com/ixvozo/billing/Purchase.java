/*
 * A store purchase, with its ids, token and validity, and a status setter that takes a billing
 * cycle.
 */
package com.ixvozo.billing;

public interface Purchase {
    public enum PurchaseStatus {
        ACTIVE, CANCELLED, REFUNDED
    }

    String getId();

    String getToken();
    
    String getOrderId();
    
    boolean isValid();

    void setStatus(Sellable.BillingCycle billingCycle);
}
