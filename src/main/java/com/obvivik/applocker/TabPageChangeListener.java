/*
 * Keeps the host's selectedTabIndex in step with the pager, so saveState stores the visible tab,
 * and logs each selection through the host. Scroll callbacks are ignored.
 */
package com.obvivik.applocker;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final AppLockerTabHostFragment host;

    TabPageChangeListener(AppLockerTabHostFragment appLockerTabHostFragment) {
        host = appLockerTabHostFragment;
    }

    @Override
    public void onPageSelected(int position) {
        host.selectedTabIndex = position;
        host.logTabSelection(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // nothing to do here
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // nothing to do here
    }
}
