/*
 * Issues package size requests answered through an observer; callers check isAvailable first.
 */
package com.ixvozo.performance.utils.storage;

import android.content.pm.IPackageStatsObserver;

public interface PackageSizeProvider {
    boolean isAvailable();

    void requestPackageSize(String packageName, IPackageStatsObserver observer);
}
