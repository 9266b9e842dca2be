/*
 * Receives one app's package stats, sums internal sizes and, where the SDK level has them,
 * external sizes into the app's totalSize, and copies cache, code and data sizes. Completion is
 * reported whether or not the request succeeded; on failure the app's fields keep their previous
 * values.
 */
package com.ixvozo.performance.utils.storage;

import android.annotation.SuppressLint;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Build;

import com.ixvozo.performance.utils.data.ApplicationData;
import com.ixvozo.toolkit.logging.Logger;

class StorageStatsObserver extends IPackageStatsObserver.Stub {
    public ApplicationData app;
    private final CompletionListener completion;

    StorageStatsObserver(ApplicationData app, CompletionListener completion) {
        this.app = app;
        this.completion = completion;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onGetStatsCompleted(PackageStats packageStats, boolean succeeded) {
        Logger.debug("StorageSampler", "onGetStatsCompleted, packageStats = " + packageStats + " succ = " + succeeded);
        if (succeeded) {
            // Example: cache 10, data 20, code 30 give 60; from Honeycomb, external cache 1, data
            // 2, obb 3 and media 4 raise it to 70; from Ice Cream Sandwich, external code 5 makes
            // 75.
            long totalSize = packageStats.cacheSize + packageStats.dataSize + packageStats.codeSize;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                totalSize = totalSize + packageStats.externalCacheSize + packageStats.externalDataSize + packageStats.externalObbSize + packageStats.externalMediaSize;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                totalSize += packageStats.externalCodeSize;
            }
            this.app.totalSize = totalSize;
            this.app.cacheSize = packageStats.cacheSize;
            this.app.codeSize = packageStats.codeSize;
            this.app.dataSize = packageStats.dataSize;
        }
        this.completion.onCompleted();
    }
}
