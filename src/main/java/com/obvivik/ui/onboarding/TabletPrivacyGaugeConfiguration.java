package com.obvivik.ui.onboarding;

import android.content.Context;

import com.ixvozo.ui.general.customviews.DashboardListItem;
import com.ixvozo.ui.general.customviews.DashboardView;

/**
 * The privacy gauge of the tablet landing screen, with its dashboard (no rows of its own).
 */
public class TabletPrivacyGaugeConfiguration extends PrivacyGaugeConfiguration implements DashboardView.DashboardViewConfiguration {

    public TabletPrivacyGaugeConfiguration(Context context) {
        super(context);
    }

    @Override
    public boolean isLandingMode() {
        return true;
    }

    @Override
    public DashboardListItem.ListItemData[] getListItemData() {
        return new DashboardListItem.ListItemData[0];
    }
}
