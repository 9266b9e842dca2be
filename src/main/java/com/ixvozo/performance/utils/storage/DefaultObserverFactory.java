/*
 * Default ObserverFactory: each call returns a new StorageStatsObserver that writes stats into the
 * given ApplicationData and then calls the listener.
 */
package com.ixvozo.performance.utils.storage;

import android.content.pm.IPackageStatsObserver;

import com.ixvozo.performance.utils.data.ApplicationData;

public class DefaultObserverFactory implements ObserverFactory {
    @Override
    public IPackageStatsObserver createObserver(ApplicationData application, CompletionListener completion) {
        return new StorageStatsObserver(application, completion);
    }
}
