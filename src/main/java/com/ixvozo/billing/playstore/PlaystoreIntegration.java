/*
 * Turns the result of a Play Store purchase flow into a PlaystorePurchase. Success means
 * RESULT_OK, and the purchase JSON carried in the result intent is parsed into the purchase
 * fields.
 */
package com.ixvozo.billing.playstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvozo.billing.BillingListener;
import com.ixvozo.billing.Purchase;
import com.ixvozo.billing.Sellable;
import com.ixvozo.billing.integration.BillingIntegration;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaystoreIntegration extends BillingIntegration {
    public PlaystoreIntegration(Context context, BillingListener listener) {
        super(context, listener);
    }

    @Override
    public int getRequestCode() {
        // Must equal the 1001 request code that PlaystoreStore.purchase passes to
        // startIntentSenderForResult.
        return 1001;
    }

    @Override
    public Purchase parsePurchase(Intent intent, Sellable sellable) throws JSONException {
        // Malformed JSON, or a missing productId, purchaseToken, purchaseTime or purchaseState,
        // throws JSONException. A missing orderId becomes "0" instead.
        String data = intent.getStringExtra("INAPP_PURCHASE_DATA");
        JSONObject jsonPurchase = new JSONObject(data);

        return new PlaystorePurchase(jsonPurchase.optString("orderId", "0"),
                jsonPurchase.getString("productId"),
                jsonPurchase.getString("purchaseToken"),
                jsonPurchase.getLong("purchaseTime"),
                jsonPurchase.getInt("purchaseState")
        );
    }

    @Override
    public void onPreparePurchase(String developerPayload) {
    }

    @Override
    public boolean isSuccessful(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK;
    }

    @Override
    public boolean isCancelled(int resultCode, Intent data) {
        // Never reports cancellation, so a non-OK result counts only as unsuccessful.
        return false;
    }
}
