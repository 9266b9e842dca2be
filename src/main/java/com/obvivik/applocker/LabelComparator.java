/*
 * Orders app entries by display name with the default-locale Collator, so sorting follows locale
 * rules rather than raw character codes.
 */
package com.obvivik.applocker;

import java.text.Collator;
import java.util.Comparator;

class LabelComparator implements Comparator<AppEntry> {
    final AppListLoader owner;

    private final Collator collator;

    /**
     * Comparator constructor
     */
    LabelComparator(AppListLoader appListLoader) {
        owner = appListLoader;
        collator = Collator.getInstance();
    }

    public final int compareLabels(AppEntry first, AppEntry second) {
        return collator.compare(first.appName, second.appName);
    }

    @Override
    public final int compare(AppEntry a, AppEntry b) {
        return compareLabels(a, b);
    }
}
