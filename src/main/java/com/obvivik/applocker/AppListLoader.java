/*
 * Builds the app list for the locker screen in a background load: any resolved settings entry
 * comes first, then the priority and recommended apps chosen by distributeApps, then every other
 * launchable app in label order. buildAppListResult first reads the lock preferences into flags.
 * loadLauncherApps and resolveSettingsEntry mark entries as selected from those flags.
 * distributeApps then moves recommended entries out of the launcher bucket into the result bucket,
 * and appends to the caller-supplied selectedPackages and blockedPackages lists. While the loader
 * is started, a local APP_LIST_CHANGED_ACTION broadcast makes it reload.
 */
package com.obvivik.applocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.loader.BaseAsyncLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AppListLoader extends BaseAsyncLoader {

    /**
     * The constructor replaces both lists with the caller's own, so packages that distributeApps
     * adds are visible to whoever passed them in.
     */
    public List<String> selectedPackages = new ArrayList<String>();
    public List<String> blockedPackages = new ArrayList<String>();
    /**
     * Used by loadLauncherApps to sort entries by display name.
     */
    private final Comparator<AppEntry> labelComparator = new LabelComparator(this);
    private final PackageManager packageManager;
    private final Context context;
    private BroadcastReceiver settingsChangeReceiver = new SettingsChangeReceiver(this);
    /**
     * Lock preferences keyed by package name, reloaded at the start of each buildAppListResult.
     * Before the first build it is null, and isFlagged returns false.
     */
    private Map<String, ?> flags;
    /**
     * Optional package set by setPriorityPackage. distributeApps moves it ahead of the recommended
     * ones, and it counts toward the cap of three.
     */
    private String priorityPackage;
    /**
     * Names that isSystemPackage matches as substrings; launchable apps matching any of them are
     * left out of the list.
     */
    private final HashSet<String> systemPackages;

    public AppListLoader(Context context, List<String> selectedPackages, List<String> blockedPackages) {
        super(context);
        this.selectedPackages = selectedPackages;
        this.blockedPackages = blockedPackages;
        packageManager = context.getPackageManager();
        this.context = getContext();

        /*
         * packages that are never listed
         */
        systemPackages = new HashSet<String>();
        // Settings is kept out of the launcher scan because buildAppListResult adds it separately
        // at the head of the result.
        systemPackages.add("com.android.settings");
        systemPackages.add("com.google.android.googlequicksearchbox");
        systemPackages.add("com.google.android.launcher");
        // avoid AV related apps coming to the list
        systemPackages.add(context.getPackageName());

        systemPackages.add("com.obvivik");
        systemPackages.add("org.antivirus");
        systemPackages.add("com.obvivik.tablet");
        systemPackages.add("org.antivirus.tablet");
        systemPackages.add("store.antivirus");
        systemPackages.add("oem.antivirus");
        systemPackages.add("dev.antivirus");
        systemPackages.add("org.antivirus.trial");

        // add launchers too
        final Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(launcherIntent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            String packageName = resolveInfo.activityInfo.packageName;
            systemPackages.add(packageName);
        }

    }

    /**
     * Moves one entry between buckets and keeps each bucket's lockedCount equal to its number of
     * selected entries. The entry must already be in fromBucket for the counts to stay right.
     */
    private void moveEntry(AppEntry entry, AppListLoader.AppBucket fromBucket,
            AppListLoader.AppBucket toBucket) {
        toBucket.apps.add(entry);
        fromBucket.apps.remove(entry);

        if (entry.selected) {
            toBucket.lockedCount++;
            fromBucket.lockedCount--;
        }
    }

    /**
     * Adds the resolved settings entry and counts it as locked when its package is flagged. With
     * no settings activity the bucket is left unchanged.
     */
    private void addSettingsApp(AppListLoader.AppBucket bucket) {
        AppEntry settingsEntry = resolveSettingsEntry();
        if (settingsEntry == null) {
            return;
        }

        bucket.apps.add(settingsEntry);

        if (settingsEntry.selected) {
            bucket.lockedCount++;
        }
    }

    /**
     * Fill apps into desired location On first run we find all installed apps, and move 3 of them
     * into recommended bucket On second run - we look through installed apps, and move them into
     * recommended bucket if they were not locked by the user manually
     *
     * @param fromBucket source of all installed apps
     * @param toBucket target to place recommended apps
     */
    private void distributeApps(AppListLoader.AppBucket fromBucket,
            AppListLoader.AppBucket toBucket) {
        // Every move, priority included, raises this count. The limit is checked only after a
        // recommended move: once the count reaches 3, the method returns.
        int counter = 0;
        // The loops iterate over this copy because moveEntry removes entries from fromBucket.apps,
        // which would otherwise change while being looped over.
        List<AppEntry> installedApps = new ArrayList<AppEntry>(fromBucket.apps);
        List<String> recommendedApps = RecommendedApps.INSTANCE.getRecommendedPackages(getContext());

        // Every launcher activity of the priority package is moved. The package is then dropped
        // from recommendedApps so the loops below do not match it again.
        if (priorityPackage != null) {
            for (AppEntry appEntry : installedApps) {
                if (priorityPackage.equals(appEntry.resolveInfo.activityInfo.packageName)) {
                    recommendedApps.remove(priorityPackage);
                    moveEntry(appEntry, fromBucket, toBucket);
                    counter++;
                }
            }
        }

        // No apps have been chosen yet, so recommended apps the user has not changed and that are
        // not blocked are selected automatically. Example: recommended A, B, C and D all installed
        // and untouched gives A, B and C moved and added to selectedPackages, then a return before
        // D.
        if (selectedPackages.size() == 0) {
            for (String recommended : recommendedApps) {
                for (AppEntry appEntry : installedApps) {
                    String packageName = appEntry.resolveInfo.activityInfo.packageName;
                    if (recommended.equals(packageName)
                            && !AppLockDetector.getInstance().isChangedByUser(context, packageName)
                            && !blockedPackages.contains(packageName)) {
                        moveEntry(appEntry, fromBucket, toBucket);
                        toBucket.addedPackages.add(packageName);
                        selectedPackages.add(packageName);
                        counter++;
                        if (counter >= 3) {
                            return;
                        }
                    } else if (AppLockDetector.getInstance().isChangedByUser(context, packageName)) {
                        if (!toBucket.blockedPackages.contains(packageName)) {
                            toBucket.blockedPackages.add(packageName);
                        }
                        if (!blockedPackages.contains(packageName)) {
                            blockedPackages.add(packageName);
                        }
                    }

                }
            }
            return;
        }

        // Apps are already chosen. A recommended, unblocked app is moved if it is already selected
        // or the user has not changed it, and it is added to selectedPackages only when missing.
        for (String recommended : recommendedApps) {
            for (AppEntry appEntry : installedApps) {
                String packageName = appEntry.resolveInfo.activityInfo.packageName;
                if (recommended.equals(packageName) && !blockedPackages.contains(packageName)) {
                    if (selectedPackages.contains(packageName)
                            || !AppLockDetector.getInstance().isChangedByUser(context, packageName)) {
                        moveEntry(appEntry, fromBucket, toBucket);
                        counter++;
                        if (!selectedPackages.contains(packageName)) {
                            selectedPackages.add(packageName);
                        }
                        toBucket.addedPackages.add(packageName);
                        if (counter >= 3) {
                            return;
                        }
                    }
                } else if (blockedPackages.contains(packageName) && !toBucket.blockedPackages.contains(packageName)) {
                    toBucket.blockedPackages.add(packageName);
                }

            }

        }
    }

    /**
     * True only when the preference map exists and holds Boolean true for the package; a missing
     * key or a non-Boolean value counts as not flagged.
     */
    private boolean isFlagged(String packageName) {
        return (flags != null) && (flags.get(packageName) instanceof Boolean)
                && (Boolean)flags.get(packageName);
    }

    /**
     * Substring match, not a set lookup: "com.obvivik" also excludes "com.obvivik.tablet" and
     * any name containing it.
     */
    private boolean isSystemPackage(String packageName) {
        for (String systemPackage : systemPackages) {
            if (packageName.contains(systemPackage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Paired with the unregister in onStopLoading, so list changes trigger a reload only while the
     * loader is started.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("APP_LIST_CHANGED_ACTION");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(settingsChangeReceiver, intentFilter);
    }

    /**
     * Takes the first activity answering the system settings intent and marks it selected from the
     * preferences. Returns null when nothing answers.
     */
    private AppEntry resolveSettingsEntry() {

        Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
        List<ResolveInfo> resolveList = packageManager.queryIntentActivities(settingsIntent, 0);
        AppEntry settingsAppEntry = null;
        if (resolveList.size() >= 1) {
            ResolveInfo settingsResolve = resolveList.get(0);
            settingsAppEntry = new AppEntry();
            settingsAppEntry.resolveInfo = settingsResolve;
            settingsAppEntry.appName = settingsAppEntry.resolveInfo.loadLabel(packageManager)
                    .toString();
            settingsAppEntry.selected = isFlagged(settingsAppEntry.resolveInfo.activityInfo.packageName);
        }
        return settingsAppEntry;
    }

    /**
     * Collects every launcher activity that does not match a system package, marks and counts the
     * flagged ones, and sorts the bucket by label. A package with several launcher activities
     * yields one entry per activity.
     */
    private AppListLoader.AppBucket loadLauncherApps() {
        AppListLoader.AppBucket bucket = new AppListLoader.AppBucket();
        bucket.apps = new ArrayList<AppEntry>();

        // Retrieve all apps that can be launched
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> allLaunchableApps = packageManager.queryIntentActivities(mainIntent, 0);

        AppEntry appInfo = null;
        for (ResolveInfo resolveInfo : allLaunchableApps) {
            appInfo = new AppEntry();
            appInfo.resolveInfo = resolveInfo;
            appInfo.appName = appInfo.resolveInfo.loadLabel(packageManager).toString();

            // check whether this is system application
            String packageName = appInfo.resolveInfo.activityInfo.packageName;
            Logger.debug("pkg: " + packageName + ",act: " + appInfo.resolveInfo.activityInfo.name);
            if (isSystemPackage(packageName)) {
                continue;
            }

            if (isFlagged(packageName)) {
                appInfo.selected = true;
                bucket.lockedCount++;
            }
            Logger.debug("appInfo.pkg: " + appInfo.resolveInfo.activityInfo.packageName
                    + ",appInfo.act: " + appInfo.resolveInfo.activityInfo.name);
            bucket.apps.add(appInfo);
        }

        // sort the result list alphabetically
        Collections.sort(bucket.apps, labelComparator);

        return bucket;
    }

    /**
     * Takes effect only if set before buildAppListResult runs, since distributeApps reads it
     * during the build.
     */
    public void setPriorityPackage(String packageName) {
        priorityPackage = packageName;
    }

    @Override
    public Object loadInBackground() {
        return buildAppListResult();
    }

    @Override
    public void onStartLoading() {
        registerReceiver();
        super.onStartLoading();
    }

    @Override
    public void onStopLoading() {
        // stop listening for app list changes
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(settingsChangeReceiver);
    }

    /**
     * Builds the app list with the recommended apps first.
     *
     * @return built result
     */
    public AppListLoader.AppBucket buildAppListResult() {

        Logger.trace();

        // Read first, because loadLauncherApps and resolveSettingsEntry decide selection from
        // these flags.
        flags = AppLockDetector.getInstance().getLockPreferences(context);

        AppListLoader.AppBucket settings = new AppListLoader.AppBucket();
        AppListLoader.AppBucket launcherApps = loadLauncherApps();
        addSettingsApp(settings);
        // make two passes - one to find recommended items, then add all other items
        distributeApps(launcherApps, settings);
        // The remaining launcher apps follow the settings entry and the recommended picks, still
        // in label order. moveEntry already carried the moved entries' locked counts over, so
        // adding launcherApps.lockedCount gives the total.
        settings.apps.addAll(launcherApps.apps);
        settings.lockedCount += launcherApps.lockedCount;

        return settings;
    }

    /**
     * Ordered app entries, with lockedCount holding how many are selected. addedPackages lists
     * packages distributeApps auto-added here, and blockedPackages lists those it found blocked.
     */
    public static final class AppBucket {
        public List<AppEntry> apps = new ArrayList<AppEntry>();
        public List<String> addedPackages = new ArrayList<String>();
        public List<String> blockedPackages = new ArrayList<String>();
        public int lockedCount;
        {
            lockedCount = 0;
        }
    }

}
