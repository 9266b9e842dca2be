/*
 * Stand-in: Google Play's in-app billing service, as the Play Store binds it for the action
 * com.android.vending.billing.InAppBillingService.BIND. It answers unpaid: product details come from its own
 * catalogue, there are no purchases and a buy ends without one, unless a test's own call (recordPurchase) says the
 * user paid.
 */
package stubs.playstore;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayBillingStandIn extends IInAppBillingService.Stub {

    public static final String ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND";

    private final Context context;
    /** sku to {type, title, price, description} */
    private final Map<String, String[]> catalogue = new LinkedHashMap<>();
    /** purchase token to {type, purchase data} */
    private final Map<String, String[]> purchases = new LinkedHashMap<>();
    private String buySku;
    private String buyType;
    private String buyPayload;
    private String paidToken;

    public PlayBillingStandIn(Context context) {
        this.context = context.getApplicationContext();
        catalogue.put("pro_1m", new String[] {"subs", "Pro, 1 month", "EUR 4,99", "Protection for one month"});
        catalogue.put("pro_1y", new String[] {"subs", "Pro, 1 year", "EUR 29,99", "Protection for one year"});
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == 3 && ("subs".equals(type) || "inapp".equals(type)) ? 0 : 3;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            String[] item = catalogue.get(sku);
            if (item != null && item[0].equals(type)) {
                details.add(json("productId", sku, "type", type, "title", item[1], "price", item[2],
                        "description", item[3]).toString());
            }
        }
        Bundle result = response(0);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        if (!catalogue.containsKey(sku)) {
            return response(4);
        }
        buySku = sku;
        buyType = type;
        buyPayload = developerPayload;
        paidToken = null;
        Intent dialog = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
                .putExtra("sku", sku);
        Bundle result = response(0);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, dialog, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String[] purchase : purchases.values()) {
            if (purchase[0].equals(type)) {
                data.add(purchase[1]);
                signatures.add("");
            }
        }
        Bundle result = response(0);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return purchases.remove(purchaseToken) != null ? 0 : 8;
    }

    /**
     * A test's own call: the user paid for sku (during the open buy when it is that sku's). Only this records a
     * purchase.
     */
    public void recordPurchase(String sku, String type) {
        String token = "token-" + (purchases.size() + 1);
        boolean inBuy = sku.equals(buySku);
        purchases.put(token, new String[] {type, json("orderId", "GPA.0000-" + (purchases.size() + 1),
                "packageName", context.getPackageName(), "productId", sku, "purchaseTime", System.currentTimeMillis(),
                "purchaseState", 0, "developerPayload", inBuy ? buyPayload : "", "purchaseToken", token).toString()});
        if (inBuy && type.equals(buyType)) {
            paidToken = token;
        }
    }

    /** The result code the buy dialog of the last getBuyIntent ends with. */
    public int buyResultCode() {
        return paidToken != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
    }

    /** The result data the buy dialog of the last getBuyIntent ends with. */
    public Intent buyResultData() {
        Intent data = new Intent().putExtra("RESPONSE_CODE", paidToken != null ? 0 : 1);
        if (paidToken != null) {
            data.putExtra("INAPP_PURCHASE_DATA", purchases.get(paidToken)[1]).putExtra("INAPP_DATA_SIGNATURE", "");
        }
        return data;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    private static JSONObject json(Object... pairs) {
        try {
            JSONObject object = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
            return object;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
