/*
 * Default reaction to billing callbacks. onSellablePrepared saves the chosen sellable through
 * BillingPrefs and may add its id to a per-store map. onPurchase later reloads that sellable to
 * report analytics and update the license, so it depends on onSellablePrepared having run first;
 * with no saved sellable it only logs. Cancelling finishes the hosting activity, and upgrade steps
 * are forwarded to the toolkit service.
 */
package com.ixvozo.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvozo.billing.app.AvgBillingActivity;
import com.ixvozo.billing.app.LicenseUpdater;
import com.ixvozo.billing.integration.ConfigurationSellable;
import com.ixvozo.billing.integration.Upgrade;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.toolkit.logging.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultBillingListener implements BillingListener {
	protected Context context;
	/**
	 * Set by BillingActivity.createListener from the test group extra, and passed as the reporting
	 * origin in onPurchase.
	 */
	private String originName;

	public DefaultBillingListener(Context context) {
		this.context = context;
	}

	/**
	 * Picks the name if it is not empty, otherwise the last path segment of
	 * the url template, or the url template itself
	 */
	private String pickName(String name, String urlTemplate) {
		// Example: an empty name with a template whose path ends in /offer/main gives "main". A
		// template with no path segments gives the template itself.
		String result = name;
		if (TextUtils.isEmpty(name)) {
			String segment = Uri.parse(urlTemplate).getLastPathSegment();
			result = (segment != null) ? segment : urlTemplate;
		}

		return result;
	}

	public String getOriginName() {
		return originName;
	}
	
	@Override
	public void onPurchase(Purchase purchase) {
	    Logger.trace();
		Logger.logEvent(context, 26000, "i - BOBI: 3 onPur");
		
		BillingPrefs billingPrefs = new BillingPrefs(context);
		// Reloads the sellable saved in onSellablePrepared, since Purchase exposes no sellable.
		ConfigurationSellable currentSellable = billingPrefs.loadSellable();
		
		String callerName = billingPrefs.getOriginName();
		String popupName = billingPrefs.getUrlTemplate();
		String purchaseTag = billingPrefs.getAnalyticsTag();
		if (currentSellable != null) {
			// The label joins the picked name and the sellable id. For example, tag "promo" and id
			// "pro_1y" give "promo_pro_1y".
			AvgBillingActivity.reportEventWithCaller(context, getOriginName(), "purchase_ok", pickName(purchaseTag, popupName) + "_" + currentSellable.getId(), callerName,
					0);
			
			// getName returns the store's display name, so the event name is that name followed by
			// _Payment_Accept_Buy.
			String eventName = currentSellable.getStore().getName() + "_Payment_Accept_Buy";
			AvgBillingActivity.reportEvent(context, "IAB", "tap", eventName, 0);
			reportUpgradePrice(purchase, currentSellable);
			
			Logger.logEvent(context, 26000, "i - BOBI: 4 oPP: li " + Logger.mask(currentSellable.getLicense()));
			LicenseUpdater licenseUpdater = new LicenseUpdater(context.getApplicationContext());
			// The license update runs after all reporting and uses the license string saved with
			// the sellable.
			licenseUpdater.updateLicense(currentSellable.getLicense(), currentSellable.getStore());
		} else {
		    Logger.log("Got null sellable. cannot change license");
		    Logger.logEvent(context, 26000, "i - BOBI: 5 oPP: sel null");
		}
	}
	
	protected void reportUpgradePrice(Purchase purchase, Sellable currentSellable) {
		// Stays 0 when the price is empty or cannot be parsed, so the transaction is still
		// tracked.
		double finalPrice = 0;
		
		String sellablePrice = currentSellable.getPrice();
		if (!TextUtils.isEmpty(sellablePrice)) {
			try {
				// Commas become dots so that comma-decimal prices parse. For example, "4,99 EUR"
				// becomes "4.99 EUR", and the pattern then matches "4.99", giving 4.99.
				String sellablePriceWithGoodDecimalSeparator = sellablePrice.replaceAll(Pattern.quote(","), ".");

				Pattern p = Pattern.compile("[-+]?[0-9]*\\.?[0-9]+");
				Matcher m = p.matcher(sellablePriceWithGoodDecimalSeparator);
				// If no number is found, group throws IllegalStateException, which the catch turns
				// into a price of 0.
				m.find();
				String priceOnly = m.group();
				if (!TextUtils.isEmpty(priceOnly)) {
					finalPrice = Double.parseDouble(priceOnly);
				}
			} catch (Exception e) {
				Logger.logException(e);
				finalPrice = 0;
			}
		}

		Logger.log("price double: " + finalPrice);
		// One item of quantity 1 at the parsed price. The transaction is reported with currency
		// USD and zero tax and shipping.
		Analytics.TransactionItem upgradeObject = new Analytics.TransactionItem(purchase.getOrderId(), currentSellable.getTitle(), finalPrice, 1l, "Upgrade");
		Analytics.trackTransaction(context, purchase.getId(), finalPrice, "In-app Upgrade", 0, 0, "USD", upgradeObject);
	}

	@Override
	public void onSellablePrepared(Sellable sellable) {
		Logger.logEvent(context, 26000, "i - BOBI: 1 onPrePur: " + ((sellable == null)? "null" : sellable.getId()));
		BillingPrefs billingPrefs = new BillingPrefs(context);
		// The cast requires a ConfigurationSellable. Saving it here lets onPurchase and
		// BillingActivity reload it later.
		billingPrefs.saveSellable((ConfigurationSellable) sellable);
		
		/*
		 * store the sellable id under its store's symbol
		 */
		SharedPreferences pref = context.getApplicationContext().getSharedPreferences("billing", Context.MODE_PRIVATE);
		// sellables_by_store holds a JSON object that maps a store symbol string to an array of
		// sellable ids, for example {"G":["pro_1y"]}. When the stored value is empty, nothing is
		// read or written.
		String sellablesByStore = pref.getString("sellables_by_store", "");
		if (!TextUtils.isEmpty(sellablesByStore)) {
		    try {
		        boolean needToSave = false;			
		        
		        
		        String sellableId = sellable.getId();
                JSONObject sellableStoreObject = new JSONObject(sellablesByStore);
                // The key is the one-character symbol as a string, so 'G' becomes "G".
                JSONArray sellables = sellableStoreObject.optJSONArray(String.valueOf(sellable.getStore().getSymbol()));
                if (sellables != null) {
                    int s = sellables.length();
                    int i = 0;
                    // The linear search stops at the first equal id, and i equal to s means the id
                    // is absent. For example, searching ["a","b"] for "c" ends with i = 2, and "c"
                    // is appended.
                    while (i < s && !sellables.optString(i).equals(sellableId)) {
                        i++;
                    }
                    
                    // means not found 
                    if (i == s) {
                        needToSave = true;
                        sellables.put(sellableId);
                    }
                } else {
                    needToSave = true;
                    JSONArray newSellables = new JSONArray();
                    newSellables.put(sellableId);
                    sellableStoreObject.put(String.valueOf(sellable.getStore().getSymbol()), newSellables);
                    Logger.logEvent(context, 26000, "i - BOBI: 2 onPrePur: " + sellableStoreObject.toString());
                }
		        
		        // Written only when an id was added, so a repeated sellable causes no write.
		        if (needToSave) {
		            pref.edit().putString("sellables_by_store", sellableStoreObject.toString()).commit();
		        }
		    } catch (Exception e) {
				// Any JSON failure resets the stored map to an empty string.
				pref.edit().putString("sellables_by_store", "").commit();		        
		    }
		}
	}

    @Override
    public void onUpgradeProcess(Upgrade.UpgradeProcess process) {
        Bundle data = new Bundle();
        // The same source value and message are sent for every upgrade process passed in.
        data.putInt("REPORT_UPGRADE_PROCESS_SOURCE", 1);
        ToolkitService.sendMessage(context, 27000, 5, data);
    }

	public void setOriginName(String originName) {
		this.originName = originName;
	}

	@Override
	public void onPurchaseCancelled(Purchase currentPurchase) {
		Logger.trace();
		// Only an Activity context can be finished; any other context makes this call a no-op.
		if (context != null && (context instanceof Activity)) {
			((Activity)context).finish();		
		}
	}
}
