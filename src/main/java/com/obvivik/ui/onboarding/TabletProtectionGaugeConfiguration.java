package com.obvivik.ui.onboarding;

import android.content.Context;

import com.ixvozo.ui.general.customviews.GaugeConfigurations;

/**
 * The protection gauge of the tablet landing screen, drawn in the drawer style.
 */
public class TabletProtectionGaugeConfiguration extends ProtectionGaugeConfiguration implements GaugeConfigurations.DrawerStyle {

    public TabletProtectionGaugeConfiguration(Context context) {
        super(context);
    }
}
