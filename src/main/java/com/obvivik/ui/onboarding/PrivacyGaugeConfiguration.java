package com.obvivik.ui.onboarding;

import android.content.Context;

import com.obvivik.AppPreferences;
import com.obvivik.app.R;

/**
 * The privacy gauge: full and green while App Locker guards the apps, amber otherwise.
 */
public class PrivacyGaugeConfiguration extends AbstractGaugeConfiguration {

    public PrivacyGaugeConfiguration(Context context) {
        super(context);
    }

    @Override
    protected eGaugeColor getDefaultColor() {
        return AppPreferences.isAppLockerEnabled() ? eGaugeColor.eGreen : eGaugeColor.eAmber;
    }

    @Override
    protected String getPreferenceKey() {
        return "privacy_gauge_color";
    }

    @Override
    public int getGaugeSmallImage() {
        return R.drawable.app_landing_privacy_icon;
    }

    @Override
    public int getGaugeBigImage() {
        return R.drawable.app_landing_privacy_icon;
    }

    @Override
    public int getGaugePercentage() {
        return getDefaultColor() == eGaugeColor.eGreen ? 100 : 60;
    }
}
