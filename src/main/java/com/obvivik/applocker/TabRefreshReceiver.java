/*
 * Rebinds the host's tab strip to its pager when the app list changes, so the tabs are redrawn.
 * Before onViewCreated the strip is null and the broadcast is ignored.
 */
package com.obvivik.applocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TabRefreshReceiver extends BroadcastReceiver {
    final AppLockerTabHostFragment host;

    TabRefreshReceiver(AppLockerTabHostFragment appLockerTabHostFragment) {
        host = appLockerTabHostFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (host.tabLayout != null) {
            host.tabLayout.setViewPager(host.viewPager);
        }
    }
}
