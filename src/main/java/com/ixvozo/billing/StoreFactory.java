/*
 * Maps a store type to a new store instance when the device's SDK level is high enough, and
 * otherwise throws StoreNotAvailableException.
 */
package com.ixvozo.billing;

import android.content.Context;
import android.os.Build;

import com.ixvozo.billing.exception.BillingException;
import com.ixvozo.billing.exception.StoreNotAvailableException;
import com.ixvozo.billing.fortumo.FortumoStore;
import com.ixvozo.billing.playstore.PlaystoreStore;
import com.ixvozo.toolkit.logging.Logger;

public class StoreFactory {

    /**
     * Protected, so only subclasses and classes in this package can create a factory.
     */
    protected StoreFactory() {
    }


    public Store<? extends BillingListener> createStore(Context context, Store.StoreType type) throws BillingException {

        // A null type, or an SDK level below the type's minimum, falls through to the exception.
        // For example, a type needing level 10 fails on a level 9 device.
        if (type != null && Build.VERSION.SDK_INT >= type.getMinSdkVersion()) {
            switch (type) {
                case GOOGLE:
                    Logger.logEvent(context, 26000, "a - SF: 1g");
                    return new PlaystoreStore(context);
                case FORTUMO:
                    Logger.logEvent(context, 26000, "a - SF: 2f");
                    return new FortumoStore(context);
                default:
                    break;
            }
        }

        throw new StoreNotAvailableException("no available store");
    }
}
