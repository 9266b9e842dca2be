/*
 * Reports any broadcast it receives to the loader through onContentChanged. AppListLoader
 * registers it for APP_LIST_CHANGED_ACTION only while loading is started.
 */
package com.obvivik.applocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SettingsChangeReceiver extends BroadcastReceiver {
    final AppListLoader host;

    SettingsChangeReceiver(AppListLoader appListLoader) {
        host = appListLoader;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        host.onContentChanged();
    }
}
