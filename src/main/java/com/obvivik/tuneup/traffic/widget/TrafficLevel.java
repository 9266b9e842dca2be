/*
 * Maps an active flag and a usage percentage to one of nine traffic levels, each with a drawable
 * that also serves as its plugin identifier. Inactive input always yields NOT_SET, and any value
 * at or above 100 yields RED.
 */
package com.obvivik.tuneup.traffic.widget;

import com.obvivik.libWidget.model.plugin.PluginIdentifier;
import com.obvivik.widgetlib.R;

public enum TrafficLevel implements PluginIdentifier {
    GREEN_0(R.drawable.traffic_green_0_0, true, 0, 0),
    GREEN_0_15(R.drawable.traffic_green_0_15, true, 0, 15),
    GREEN_16_30(R.drawable.traffic_green_15_30, true, 15, 30),
    GREEN_31_50(R.drawable.traffic_green_30_50, true, 30, 50),
    GREEN_51_75(R.drawable.traffic_green_50_75, true, 50, 75),
    ORANGE_76_90(R.drawable.traffic_orange_75_90, true, 75, 90),
    ORANGE_91_100(R.drawable.traffic_orange_90_100, true, 90, 100),
    RED(R.drawable.traffic_red_100, true, 100, 100),
    NOT_SET(R.drawable.traffic_inactive, false, -1, -1);

    private final int iconResId;
    private final boolean active;
    private final int minPercent;
    private final int maxPercent;

    private TrafficLevel(int iconResId, boolean active, int minPercent, int maxPercent) {
        this.iconResId = iconResId;
        this.active = active;
        this.minPercent = minPercent;
        this.maxPercent = maxPercent;
    }

    @Override
    public int getPluginId() {
        // The plugin identifier is the level's drawable resource id.
        return iconResId;
    }

    public boolean isActive() {
        return active;
    }

    public static TrafficLevel fromPercent(final boolean active, final double percent) {
        if (!active) {
            return NOT_SET;
        }
        // Values past 100 are handled here, before the range scan.
        if (percent >= 100) {
            return RED;
        }
        // First level whose inclusive range contains the percentage wins
        for (final TrafficLevel level : values()) {
            // Where ranges share a bound, the earlier constant wins: 0 picks GREEN_0, 15 picks
            // GREEN_0_15, and 15.5 picks GREEN_16_30. A value of -1 matches NOT_SET's own range.
            if (percent >= level.minPercent && percent <= level.maxPercent) {
                return level;
            }
        }
        // Reached for NaN and for negative values other than -1, since no range contains them.
        return NOT_SET;
    }
}
