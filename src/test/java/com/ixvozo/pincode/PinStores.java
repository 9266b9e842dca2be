package com.ixvozo.pincode;

import com.ixvozo.prefs.PrefsManager;

import java.lang.reflect.Field;

/** Drops the process-wide stores, which would otherwise keep the previous test's application. */
public final class PinStores {
    public static void reset() throws Exception {
        for (Class<?> c : new Class<?>[] {PrefsManager.class, PinPreferences.class, PinPreferences.RecoveryStore.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}
