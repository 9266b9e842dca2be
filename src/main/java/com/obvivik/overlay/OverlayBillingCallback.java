/*
 * Completes an overlay subscription started by OverlayActionHandler. Once the billing
 * configuration is ready, it sends a billing request tagged with the campaign id, with the prefix
 * "r_notif_" for notification campaigns.
 */
package com.obvivik.overlay;

import com.ixvozo.billing.app.BillingManager;
import com.ixvozo.billing.app.BillingRequest;
import com.ixvozo.billing.integration.BillingConfiguration;
import com.ixvozo.toolkit.license.OcmCampaign;

/** Billing callback for {@link OverlayActionHandler} */
class OverlayBillingCallback implements BillingManager.Callback {

    final OverlayActionHandler outer;

    /**
     * Must be non-null, because toString is called on it; launchSubscription only creates this
     * callback for a non-null id.
     */
    final Integer campaignId;

    OverlayBillingCallback(OverlayActionHandler outer, Integer campaignId) {
        this.outer = outer;
        this.campaignId = campaignId;
    }

    @Override
    public void onConfigurationReady(BillingConfiguration config) {
        String notification = "";
        OcmCampaign.TargetType targetType = this.outer.getTargetType(campaignId);

        // If it's notification campaign
        if (targetType.equals(OcmCampaign.TargetType.R_NOTIFICATION)) {
            notification = "r_notif_";
        }

        // For example, campaign 42 gives "r_notif_OverlayID_42" for a notification campaign and
        // "OverlayID_42" otherwise.
        BillingRequest noti = new BillingRequest(
                this.outer.context, notification + "OverlayID_" + campaignId.toString());

        noti.send(config);
    }
}
