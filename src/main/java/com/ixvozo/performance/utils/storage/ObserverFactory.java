/*
 * Builds one package stats observer per application, bound to a completion listener, for
 * StorageSampler's requests.
 */
package com.ixvozo.performance.utils.storage;

import android.content.pm.IPackageStatsObserver;

import com.ixvozo.performance.utils.data.ApplicationData;

public interface ObserverFactory {
    IPackageStatsObserver createObserver(ApplicationData applicationData, CompletionListener completionListener);
}
