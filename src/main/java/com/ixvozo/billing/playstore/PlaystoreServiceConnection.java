package com.ixvozo.billing.playstore;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

/**
 * Turns the asynchronous bind callback into a blocking wait. onServiceConnected stores the service
 * interface and wakes every thread parked in waitForConnection, which loops until an interface is
 * present.
 */
public class PlaystoreServiceConnection implements ServiceConnection {
    private IInAppBillingService service = null;
    private final Object lock = new Object();

    public boolean isConnected() {
        return service != null;
    }

    public IInAppBillingService getService() {
        return service;
    }

    public void waitForConnection() throws InterruptedException {
        synchronized (lock) {
            // The loop guards against spurious wakeups and returns at once when already connected.
            while (!isConnected()) {
                lock.wait();
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder serviceBinder) {
        service = IInAppBillingService.Stub.asInterface(serviceBinder);

        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the interface makes isConnected false, so PlaystoreStore calls throw
        // StoreConnectionException from then on.
        service = null;
    }
}
