package com.obvivik.ui.onboarding;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvozo.ui.general.customviews.Gauge;

public abstract class AbstractGaugeConfiguration implements Gauge.IGaugeConfiguration {

    /**
     * This class contains default implementation for persist the gauge color and notify on gauge color changed
     */

    protected Context context;

    public AbstractGaugeConfiguration(Context context) {
        // Holding the application context keeps an activity from being kept alive by this object.
        this.context = context.getApplicationContext();
    }

    /**
     * @return the default color of the gauge.
     * will be called by {@link AbstractGaugeConfiguration#getGaugeColor()}
     */
    protected abstract eGaugeColor getDefaultColor();

    /**
     * Used to persist the color in shared preferences; returns the previously stored color
     */
    private eGaugeColor persistColor(eGaugeColor color) {
        eGaugeColor previousColor;
        SharedPreferences gaugePrefs = context.getSharedPreferences("GaugeColorSharedPrefs", Context.MODE_PRIVATE);
        // With no stored value the color at ordinal 0 is assumed, so on first run a different
        // default fires onColorChanged.
        previousColor = eGaugeColor.fromOrdinal(gaugePrefs.getInt(getPreferenceKey(), 0));
        // apply writes asynchronously, so the value may not be on disk when this returns.
        gaugePrefs.edit().putInt(getPreferenceKey(), color.ordinal()).apply();
        return previousColor;
    }

    /**
     * Implement if you wish to react to color changes
     */
    protected void onColorChanged(eGaugeColor from, eGaugeColor to) {
        // Do nothing by default
    }

    /**
     * @return the key by which the color will persist in shared preferences
     */
    protected abstract String getPreferenceKey();

    @Override
    public final eGaugeColor getGaugeColor() {
        // The default color always wins and is written on every call; only a difference from the
        // stored one triggers the callback.
        eGaugeColor currentColor = getDefaultColor();
        eGaugeColor previousColor = persistColor(currentColor);

        if (currentColor != previousColor) {
            onColorChanged(previousColor, currentColor);
        }

        return currentColor;
    }
}
