package com.obvivik.applocker;

import android.support.v4.view.ViewPager;

/**
 * Keeps the host's selected index current for saveState and logs each tab the user switches to.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final AppLockerTabHostFragment host;

    TabPageChangeListener(AppLockerTabHostFragment appLockerTabHostFragment) {
        host = appLockerTabHostFragment;
    }

    @Override
    public void onPageSelected(int aPosition) {
        host.selectedTabIndex = aPosition;
        host.logTabSelection(aPosition);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // nothing to do here
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // nothing to do here
    }
}
