/*
 * Fills storage sizes into every ApplicationData of a map by firing one size request per app and
 * blocking the calling thread until each request reports completion. Completions are counted in
 * completedCount under lock: observers and failed requests call notifyCompletion, which wakes the
 * waiting thread once the count reaches totalCount. gatherStorageUsage holds the lock while
 * issuing requests, so callbacks that arrive early wait for the lock until the caller enters wait,
 * and completedCount is reset to zero at the end for the next run.
 */
package com.ixvozo.performance.utils.storage;

import com.ixvozo.performance.utils.data.ApplicationData;
import com.ixvozo.toolkit.logging.Logger;

import java.util.Map;

public class StorageSampler implements CompletionListener {
    private final ObserverFactory observerFactory;
    private PackageSizeProvider sizeProvider;
    private Object lock = new Object();
    private int completedCount = 0;
    private int totalCount = 0;

    public StorageSampler(PackageSizeProvider sizeProvider) {
        this.sizeProvider = sizeProvider;
        this.observerFactory = new DefaultObserverFactory();
    }

    private void notifyCompletion() {
        synchronized (this.lock) {
            this.completedCount++;
            if (this.completedCount == this.totalCount) {
                this.lock.notify();
            }
        }
    }

    @Override
    public void onCompleted() {
        notifyCompletion();
    }

    /**
     * An empty map returns at once in effect: no request is made and the wait loop's condition 0 <
     * 0 is false.
     */
    public void gatherStorageUsage(Map<String, ? extends ApplicationData> map) {
        Logger.debug("StorageSampler", "Starting application gathering. Total application to proceed " + map.size());
        long startMillis = System.currentTimeMillis();
        if (!this.sizeProvider.isAvailable()) {
            Logger.debug("StorageSampler", "packageSize method is null, aborting storage usage");
            return;
        }
        try {
            synchronized (this.lock) {
                Logger.debug("StorageSampler", "Storage: Starting looping on application list");
                for (ApplicationData currentApp : map.values()) {
                    try {
                        // Set before each request so the completion check compares against the
                        // full map size; three apps need three notifications.
                        this.totalCount = map.size();
                        this.sizeProvider.requestPackageSize(currentApp.packageName, this.observerFactory.createObserver(currentApp, this));
                    } catch (Exception e) {
                        Logger.error("Access or Invocation  error occurred while running getPackageSizeInfo method. " + e.getMessage());
                        // Runs on this thread while lock is held; Java monitors are re-entrant, so
                        // the synchronized block in notifyCompletion is entered at once.
                        notifyCompletion();
                    }
                }
                // Blocks until every observer has reported back
                while (this.completedCount < map.size()) {
                    Logger.debug("StorageSampler", "storageAnalyzerAppCounter = " + this.completedCount + "applicationDataMap.size = " + map.size());
                    // wait releases lock so observer threads can run notifyCompletion; the loop
                    // re-checks the count because wait can also return without a notify.
                    this.lock.wait();
                }
            }
        } catch (InterruptedException e) {
            Logger.error("Something interrupted waiting");
            // Restores the interrupt flag for the caller; the counter is still reset below.
            Thread.currentThread().interrupt();
        }
        synchronized (this.lock) {
            this.completedCount = 0;
        }
        Logger.debug("Storage analysis took " + (System.currentTimeMillis() - startMillis) + " ms");
        Logger.debug("Storage analysis completed");
    }
}
