package com.ixvozo.ui.overlay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.ads.ocm.OcmManager;
import com.ixvozo.toolkit.ads.ocm.overlay.OverlayCallback;
import com.ixvozo.toolkit.ads.ocm.reporting.OverlaySkipReason;
import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.toolkit.callbacks.OverlayListener;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.toolkit.license.OcmCampaign;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.drawer.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The overlay campaign component (27000). Action 0 offers a campaign for display (extra "campaign",
 * or "CAMPAIGN_ID" of one offered before, with its "TARGET_TYPE" value); the subclass decides
 * whether it may be shown, and the one shown becomes the current campaign. Action 1 performs the
 * campaign action the user tapped (extra "url").
 */
public abstract class BaseOverlayActionHandler implements ToolkitComponent
{
	public Context context;
	protected final Map<Integer, OcmCampaign> campaigns = new HashMap<Integer, OcmCampaign>();
	private final Map<Integer, OcmCampaign.TargetType> targetTypes = new HashMap<Integer, OcmCampaign.TargetType>();

	public BaseOverlayActionHandler(Context context, LicenseManager licenseManager)
	{
		this.context = context;
		onInitialize();
	}

	@Override
	public int getId()
	{
		return 27000;
	}

	@Override
	public void onCommand(Bundle extras)
	{
		OcmCampaign campaign = (OcmCampaign) extras.getSerializable("campaign");
		if (campaign != null)
		{
			campaigns.put(campaign.id, campaign);
			targetTypes.put(campaign.id, OcmCampaign.TargetType.R_NOTIFICATION.getValue().equals(extras.getString("TARGET_TYPE"))
					? OcmCampaign.TargetType.R_NOTIFICATION : OcmCampaign.TargetType.OVERLAY);
		}
		int campaignId = extras.getInt("CAMPAIGN_ID", campaign != null ? campaign.id : -1);
		int action = extras.getInt("__SAC2", -1);
		if (action == 0 && shouldShowOverlay(campaignId, null))
		{
			OcmManager.setCurrentCampaignId(context, campaignId);
			OcmManager.markDisplayed(context, campaignId);
		}
		else if (action == 1)
		{
			OcmManager.markConsumed(context, campaignId);
			performAction(extras.getString("url"), campaignId);
		}
	}

	public OcmCampaign.TargetType getTargetType(Integer campaignId)
	{
		OcmCampaign.TargetType type = targetTypes.get(campaignId);
		return type != null ? type : OcmCampaign.TargetType.OVERLAY;
	}

	protected OverlayCallback wrapCallback(OverlayCallback callback)
	{
		return callback;
	}

	protected void onOverlaySkipped(Context context, OcmCampaign campaign, OverlayCallback callback, OverlaySkipReason reason)
	{
		Logger.log("OverlayLog campaign " + campaign.id + " skipped: " + reason);
		Analytics.trackEvent(context, "OCM", "overlay_skipped", reason.name(), campaign.id);
	}

	/**
	 * "goog_play_url_" followed by a package name.
	 */
	protected String getPackageNameFromUrl(String url)
	{
		return url.substring(url.indexOf('_', "goog_play_url".length()) + 1);
	}

	protected boolean isPackageInstalled(String packageName)
	{
		try
		{
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	protected void openGooglePlayUrl(String url)
	{
		view("market://details?id=" + getPackageNameFromUrl(url));
	}

	/**
	 * "link_" followed by the address.
	 */
	protected void openLink(String url)
	{
		view(url.substring("link_".length()));
	}

	private void view(String uri)
	{
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	protected abstract Integer getNotificationColor();

	protected abstract int getNotificationIcon();

	protected abstract String[] getDefaultChain();

	protected abstract Class<? extends BaseActivity> getLandingActivityClass();

	protected abstract int getTargetTypeCode(String campaignAction);

	protected abstract void onInitialize();

	public abstract String getTargetTypeName(int targetType);

	public abstract void setOverlayListener(OverlayListener overlayListener);

	public abstract void performAction(String url, Integer campaignId);

	protected abstract boolean shouldShowOverlay(Integer campaignId, OverlayCallback callback);
}
