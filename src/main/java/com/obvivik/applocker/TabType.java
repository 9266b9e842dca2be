/*
 * Defines the two locker tabs in page order with their title strings. The host compares their
 * ordinals with the pager position, so ALL_APPS is page 0.
 */
package com.obvivik.applocker;

import com.obvivik.common.R;
import com.ixvozo.ui.general.adapters.tabs.TabItem;

public enum TabType implements TabItem {
    ALL_APPS(R.string.app_locker_tab_title_all_apps),

    LOCKED_APPS(R.string.app_locker_tab_title_locked_apps);

    private final int labelResId;

    private TabType(int labelResId) {
        this.labelResId = labelResId;
    }

    @Override
    public int getTitleResId() {
        return labelResId;
    }
}
