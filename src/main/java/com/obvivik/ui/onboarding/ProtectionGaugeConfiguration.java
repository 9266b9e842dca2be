package com.obvivik.ui.onboarding;

import android.content.Context;

import com.obvivik.app.R;
import com.obvivik.core.scanners.ProtectionPreferences;

/**
 * The protection gauge: full and green after a clean scan, red while the last full scan's threats remain,
 * amber until the first scan is done.
 */
public class ProtectionGaugeConfiguration extends AbstractGaugeConfiguration {

    public ProtectionGaugeConfiguration(Context context) {
        super(context);
    }

    @Override
    protected eGaugeColor getDefaultColor() {
        ProtectionPreferences prefs = new ProtectionPreferences(context);
        if (prefs.getFullScanLastThreatCount() > 0) {
            return eGaugeColor.eRed;
        }
        return prefs.isFirstScanCompleted() ? eGaugeColor.eGreen : eGaugeColor.eAmber;
    }

    @Override
    protected String getPreferenceKey() {
        return "protection_gauge_color";
    }

    @Override
    public int getGaugeSmallImage() {
        return R.drawable.app_landing_protection_icon;
    }

    @Override
    public int getGaugeBigImage() {
        return R.drawable.app_landing_protection_icon;
    }

    @Override
    public int getGaugePercentage() {
        switch (getDefaultColor()) {
            case eRed:
                return 30;
            case eAmber:
                return 60;
            default:
                return 100;
        }
    }
}
