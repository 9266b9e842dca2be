/*
 * Persists the sellable being bought, plus some flow metadata, in the private "billing"
 * preferences file so that a later callback can rebuild it. Each sellable field has its own key.
 * saveSellable and clearSellable touch the same seven keys, and loadSellable rebuilds a sellable
 * only when six of them are present. Writes use commit, so they finish before the call returns.
 */
package com.ixvozo.billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvozo.billing.integration.ConfigurationSellable;
import com.ixvozo.billing.integration.MutableConfigurationSellable;
import com.ixvozo.toolkit.logging.Logger;

public class BillingPrefs {
	protected SharedPreferences prefs;
	protected Context context;

	public BillingPrefs(Context context) {
		// Keeps the application context rather than the caller's, so the instance can outlive an
		// activity.
		this.context = context.getApplicationContext();
	}

	protected SharedPreferences getPrefs() {
		// Opened on first use and reused afterwards.
		if (prefs == null) {
			prefs = context.getSharedPreferences("billing", Context.MODE_PRIVATE);
		}
		return prefs;
	}

	public void saveSellable(ConfigurationSellable sellable) {
		Logger.trace();
		Logger.log("saving sellable: " + sellable);
		// A null expired period is stored as -1, which loadSellable turns back into null. The
		// store and billing cycle are stored as their int ids.
		getPrefs().edit().putString("sellable_id", sellable.getId()).putInt("s_store_type", sellable.getStore().getStoreId())
				.putInt("s_billingCycle", sellable.getBillingCycle().getCode()).putString("s_price", sellable.getPrice())
				.putString("s_title", sellable.getTitle()).putString("s_license", sellable.getLicense())
				.putInt("s_expiredPriod", sellable.getExpiredPeriod() == null ? -1 : sellable.getExpiredPeriod().intValue())
				.commit();
	}

	public void saveOriginName(String originName) {
		getPrefs().edit().putString("origin_name", originName).commit();
	}

	public void saveUrlTemplate(String urlTemplate, String analyticsTag) {
		getPrefs().edit().putString("url_template", urlTemplate)
						 .putString("analytics_tag", analyticsTag).commit();		
	}

	public ConfigurationSellable loadSellable() {
		String sellableId = getPrefs().getString("sellable_id", null);
		int storeTypeId = getPrefs().getInt("s_store_type", -1);
		int billingCycleCode = getPrefs().getInt("s_billingCycle", -1);
		String price = getPrefs().getString("s_price", null);
		String title = getPrefs().getString("s_title", null);
		String license = getPrefs().getString("s_license", null);
		int expiredPeriod = getPrefs().getInt("s_expiredPriod", -1);

		ConfigurationSellable sellable = null;
		// Every field except the expired period must be present. If any is missing, the result is
		// null rather than a partial sellable.
		if (sellableId != null && storeTypeId != -1 && billingCycleCode != -1 && price != null && title != null
				&& license != null) {
			// An id or code with no matching enum constant yields null here.
			Store.StoreType storeType = Store.StoreType.fromId(storeTypeId);
			Sellable.BillingCycle billingCycle = Sellable.BillingCycle.fromCode(billingCycleCode);
			// The description is not persisted, so a reloaded sellable always has an empty one.
			sellable = new MutableConfigurationSellable(billingCycle, title, "", price, sellableId, license,
					storeType, (expiredPeriod != -1) ? expiredPeriod : null);
		}
		return sellable;
	}
	
	public void saveLaunchedActivityName(String launchedActivityName) {
		getPrefs().edit().putString("launched_activity_name", launchedActivityName).commit();
	}

	public void clearSellable() {
		Logger.trace();
		// Removes only the sellable keys. The origin name, url template, analytics tag and
		// launched activity name are kept.
		getPrefs().edit().remove("sellable_id").remove("s_store_type").remove("s_billingCycle").remove("s_price")
				.remove("s_title").remove("s_license").remove("s_expiredPriod").commit();
	}

	public String getUrlTemplate() {
		// Missing keys read as empty strings in these getters, whereas loadSellable uses null.
		return getPrefs().getString("url_template", "");
	}
	
	public String getAnalyticsTag() {
		return getPrefs().getString("analytics_tag", "");
	}

	public String getOriginName() {
		return getPrefs().getString("origin_name", "");
	}

	public String getLaunchedActivityName() {
		return getPrefs().getString("launched_activity_name", "");
	}

}
