/*
 * Toolkit component (id 38000) that prompts the user to restore usage-stats access when it is
 * missing and at least one app is locked, and watches that permission for changes. The prompt is a
 * notification (id 38001) that opens the privacy screen and records when it was shown. It is
 * raised after an OS SDK increase in onStart, at most weekly on license changes, and with no time
 * limit on command 38002. onStart starts an AppOps watcher and onDestroy stops it. The watcher and
 * onStart share the static last-seen mode, so only real mode changes are acted on.
 */
package com.obvivik;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.obvivik.applocker.AppLockDetector;
import com.obvivik.permissions.AppOpsHelper;
import com.obvivik.permissions.PermissionRevokedActivity;
import com.obvivik.res.R;
import com.obvivik.tuneup.TuneUpChecks;
import com.obvivik.ui.AntivirusLandingActivity;
import com.obvivik.ui.privacy.PrivacyFragment;
import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.config.AppOptions;
import com.ixvozo.toolkit.license.License;
import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.toolkit.services.BackgroundService;
import com.ixvozo.ui.general.notification.NotificationBuilder;

import java.util.List;

public class PermissionMonitor implements ToolkitComponent {
    private Context appContext;
    private UsageStatsChangeListener usageStatsListener;
    /**
     * Static so the nested static listener can compare against it; it is seeded in onStart and
     * updated only by the listener when the mode changes to a non-error value.
     */
    private static int lastUsageStatsMode;

    public PermissionMonitor(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Opens AntivirusLandingActivity with PrivacyFragment as the main fragment placeholder and
     * stores the current time, which the weekly check in maybeShowOsUpgradeNotification compares
     * against.
     */
    private void showOsUpgradeNotification() {
        NotificationBuilder n = new NotificationBuilder(appContext, 38001);
        n.setTicker(appContext.getString(R.string.permission_notification_os_upgrade_title))
            .setTitle(appContext.getString(R.string.permission_notification_os_upgrade_title))
            .setText(appContext.getString(R.string.permission_notification_os_upgrade_body))
            .setSmallIcon(R.drawable.avg_icon)
            .setTargetActivity(AntivirusLandingActivity.class, new String[]{"MAIN_FRAGMENT_PLACEHOLDER", PrivacyFragment.class.getName()})
            .show();
        AppPreferences.setOsUpgradeNotificationTime(System.currentTimeMillis());
    }

    /**
     * Number of locked apps; every path to the notification requires it to be above zero.
     */
    private int getPendingCount() {
        return AppLockDetector.getInstance().getLockedAppCount(appContext);
    }

    /**
     * Shown a week after the last one, only without usage-stats access and with at least one locked app.
     */
    private void maybeShowOsUpgradeNotification() {
        if (!TuneUpChecks.hasUsageStatsAccess(appContext, true) &&
                System.currentTimeMillis() - AppPreferences.getOsUpgradeNotificationTime() >= DateUtils.WEEK_IN_MILLIS && getPendingCount() > 0) {
            showOsUpgradeNotification();
        }
    }

    @Override
    public int getId() {
        return 38000;
    }

    /**
     * The command code is read from extra __SAC2 and defaults to -1 for missing extras or key,
     * which matches no case; 38002 shows the notification with no weekly limit, and any exception
     * is logged rather than thrown.
     */
    @Override
    public void onCommand(Bundle extras) {
        try {
            switch(extras != null ? extras.getInt("__SAC2", -1) : -1) {
                case 38002:
                    if (!TuneUpChecks.hasUsageStatsAccess(appContext, false) && getPendingCount() > 0) {
                        showOsUpgradeNotification();
                    }
                    break;
            }
        }
        catch(Exception ex) {
            Logger.logException(ex);
        }
    }

    @Override
    public void onOptionsChanged(AppOptions prefs) {

    }

    @Override
    public void onLicenseChanged(License license) {
        maybeShowOsUpgradeNotification();
    }

    @Override
    public void onLicenseChecked(License license, boolean wasGoodLicenseDuringLastCheck) {

    }

    @Override
    public void addServices(List<Class<? extends BackgroundService>> services) {

    }

    /**
     * On an app upgrade the current SDK is stored before the comparison, so that start never
     * notifies. The first start after the OS SDK rose above the stored value does, once.
     */
    @Override
    public void onStart(boolean versionUpgrade) {
        if (versionUpgrade) {
            AppPreferences.setLastSdkVersion(Build.VERSION.SDK_INT);
        }

        if (!TuneUpChecks.hasUsageStatsAccess(appContext, true) &&
                Build.VERSION.SDK_INT > AppPreferences.getLastSdkVersion() && getPendingCount() > 0) {
            showOsUpgradeNotification();
            // once per OS upgrade
            AppPreferences.setLastSdkVersion(Build.VERSION.SDK_INT);
        }

        // Watching starts only where usage stats are supported; the mode read right after becomes
        // the baseline, so the listener's first callback is compared with the state at start.
        if (TuneUpChecks.supportsUsageStats(appContext)) {
            usageStatsListener = new UsageStatsChangeListener(appContext);
            AppOpsHelper appOps = new AppOpsHelper(appContext);
            appOps.startWatching("android:get_usage_stats", usageStatsListener);
            lastUsageStatsMode = appOps.getUsageStatsMode("android:get_usage_stats", false);
        }
    }

    @Override
    public void onBroadcast(Bundle extras) {

    }

    /**
     * Uses the same support check as onStart, so it stops only a watcher that onStart would have
     * started.
     */
    @Override
    public void onDestroy() {
        if (TuneUpChecks.supportsUsageStats(appContext)) {
            AppOpsHelper appOps = new AppOpsHelper(appContext);
            appOps.stopWatching(usageStatsListener);
        }
    }

    public static class UsageStatsChangeListener implements AppOpsManager.OnOpChangedListener {
        private Context appContext;

        public UsageStatsChangeListener(Context appContext) {
            this.appContext = appContext;
        }

        /**
         * Only the usage-stats and high-power location ops for this app's own package pass the
         * filter, and either one triggers a fresh read of the usage-stats mode; errored reads and
         * unchanged modes are dropped. Example: with a baseline of ALLOWED, a change to IGNORED
         * opens PermissionRevokedActivity and stores false, and a second IGNORED callback is then
         * ignored. Any mode other than IGNORED or ALLOWED only updates the baseline.
         */
        @Override
        public void onOpChanged(String op, String packageName) {
            if ( !(op.equals("android:get_usage_stats") ||
                    op.equals("android:monitor_location_high_power")) ||
                    !packageName.equals(appContext.getPackageName())) {
                return;
            }

            int currentMode = new AppOpsHelper(appContext).getUsageStatsMode("android:get_usage_stats", false);
            if (currentMode == AppOpsManager.MODE_ERRORED ||
                    currentMode == lastUsageStatsMode) {
                return;
            }

            lastUsageStatsMode = currentMode;
            if (currentMode == AppOpsManager.MODE_IGNORED) {
                Intent permissionRevokedIntent = new Intent(appContext, PermissionRevokedActivity.class);
                // NEW_TASK is required because the activity is started from an application context
                // rather than an activity, and EXCLUDE_FROM_RECENTS keeps this screen out of the
                // recents list.
                permissionRevokedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                appContext.startActivity(permissionRevokedIntent);
                AppPreferences.setUsageStatsGranted(false);
            } else if (currentMode == AppOpsManager.MODE_ALLOWED) {
                AppPreferences.setUsageStatsGranted(true);
            }
        }
    }
}
