/*
 * Holds one product's id, price, title and description as read from store SKU details, never
 * changed after construction. It always reports the GOOGLE store, no trial, and no billing cycle
 * or expiry period.
 */
package com.ixvozo.billing.playstore;

import com.ixvozo.billing.Sellable;
import com.ixvozo.billing.Store;

public class FortumoSellable implements Sellable {
    private String productId;
    private String price;
    private String title;
    private String description;

    public FortumoSellable(String productId, String price, String title, String description) {
        this.productId = productId;
        this.price = price;
        this.title = title;
        this.description = description;
    }

    @Override
    public BillingCycle getBillingCycle() {
        // A null cycle is not ONE_TIME, so PlaystoreStore.getBillingType buys this product with
        // the "subs" type.
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public String getId() {
        return productId;
    }

    @Override
    public boolean isTrial() {
        return false;
    }

    @Override
    public Store.StoreType getStore() {
        return Store.StoreType.GOOGLE;
    }

    @Override
    public Integer getExpiredPeriod() {
        // Null makes PlaystoreStore.buildDeveloperPayload write -1 as the expt value.
        return null;
    }

    @Override
    public String toString() {
        return "FortumoSellable[productId=" + productId + ",price=" + price + ",title=" + title
                + ",description=" + description + ",]";
    }
}
