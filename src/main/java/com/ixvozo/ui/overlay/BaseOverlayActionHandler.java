package com.ixvozo.ui.overlay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.ToolkitService;
import com.ixvozo.toolkit.ads.ocm.OcmManager;
import com.ixvozo.toolkit.ads.ocm.overlay.OverlayCallback;
import com.ixvozo.toolkit.ads.ocm.reporting.OverlaySkipReason;
import com.ixvozo.toolkit.analytics.Analytics;
import com.ixvozo.toolkit.callbacks.OverlayListener;
import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.config.ConfigProvider;
import com.ixvozo.toolkit.license.LicenseManager;
import com.ixvozo.toolkit.license.OcmCampaign;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.drawer.BaseActivity;
import com.ixvozo.ui.general.notification.NotificationBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * The overlay campaign component (27000). Its campaigns come from the server's settings (key "ocm":
 * {"campaigns": [...]}) or with a command. Action 0 offers a campaign for display (extra "campaign",
 * or "CAMPAIGN_ID" of one known, with its "TARGET_TYPE" value), or an "EVENT" of the program, which
 * offers the campaigns for that event until one is shown; the subclass decides whether it may be
 * shown, and the one shown becomes the current campaign: a notification, for a notification campaign
 * offered by an event, that opens the landing activity with it, else its overlay screen. Action 1
 * performs the campaign action the user tapped (extra "url").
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
		onConfigurationChanged(new AppOptions(context));
	}

	@Override
	public void onConfigurationChanged(ConfigProvider provider)
	{
		Object list = provider.getConfiguration(getId(), "ocm", new HashMap<String, Object>()).get("campaigns");
		campaigns.clear();
		targetTypes.clear();
		for (OcmCampaign campaign : list == null ? new OcmCampaign[0] : new Gson().fromJson(list.toString(), OcmCampaign[].class))
		{
			campaigns.put(campaign.id, campaign);
			targetTypes.put(campaign.id, targetType(campaign.target));
		}
	}

	private static OcmCampaign.TargetType targetType(String value)
	{
		return OcmCampaign.TargetType.R_NOTIFICATION.getValue().equals(value) ? OcmCampaign.TargetType.R_NOTIFICATION : OcmCampaign.TargetType.OVERLAY;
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
			targetTypes.put(campaign.id, targetType(extras.getString("TARGET_TYPE")));
		}
		int campaignId = extras.getInt("CAMPAIGN_ID", campaign != null ? campaign.id : -1);
		int action = extras.getInt(ToolkitService.EXTRA_ACTION, -1);
		int event = extras.getInt("EVENT", -1);
		if (action == 0 && event != -1)
		{
			for (OcmCampaign candidate : campaigns.values())
			{
				if (candidate.event == event && shouldShowOverlay(candidate.id, null))
				{
					show(candidate, event);
					break;
				}
			}
		}
		else if (action == 0 && shouldShowOverlay(campaignId, null))
		{
			show(campaigns.get(campaignId), -1);
		}
		else if (action == 1)
		{
			OcmManager.markConsumed(context, campaignId);
			performAction(extras.getString("url"), campaignId);
		}
	}

	private void show(OcmCampaign campaign, int event)
	{
		OcmManager.setCurrentCampaignId(context, campaign.id);
		OcmManager.markDisplayed(context, campaign.id);
		if (event != -1 && getTargetType(campaign.id) == OcmCampaign.TargetType.R_NOTIFICATION)
		{
			Bundle extras = new Bundle();
			extras.putSerializable("campaign", campaign);
			extras.putInt("NOTIFICATION_EXTRA_TOP", event);
			new NotificationBuilder(context, getId() + campaign.id).setSmallIcon(getNotificationIcon()).setColor(getNotificationColor())
					.setTitle(campaign.text).setTarget(getLandingActivityClass(), getDefaultChain()).setExtras(extras).show();
		}
		else
		{
			context.startActivity(new Intent(context, OverlayActivity.class).putExtra("campaign", campaign).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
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
