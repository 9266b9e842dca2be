package com.ixvozo.toolkit.ads.ocm;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.toolkit.license.OcmCampaign;

/**
 * State of the overlay campaigns (OCM): the current campaign and which campaigns were displayed and
 * consumed.
 */
public class OcmManager {

	/** How the overlay component (27000) is asked to load a campaign. */
	public enum OverlayLoadType {
		SHOW
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("ocm", Context.MODE_PRIVATE);
	}

	public static void reportEvent(Context context, OcmCampaign campaign, OcmReport.OcmSource source, OcmReport.OcmAction action) {
		Analytics.trackEvent(context, "OCM_" + source.name(), action.name(), String.valueOf(campaign.id), 0);
	}

	/** -1 when no campaign was chosen. */
	public static int getCurrentCampaignId(Context context) {
		return prefs(context).getInt("current_campaign", -1);
	}

	public static void setCurrentCampaignId(Context context, int campaignId) {
		prefs(context).edit().putInt("current_campaign", campaignId).apply();
	}

	public static void markDisplayed(Context context, int campaignId) {
		prefs(context).edit().putBoolean("displayed_" + campaignId, true).apply();
	}

	public static void markConsumed(Context context, int campaignId) {
		prefs(context).edit().putBoolean("consumed_" + campaignId, true).apply();
	}
}
