package com.obvivik.core.compatibility;

import android.os.Environment;

import com.ixvozo.toolkit.logging.Logger;

import java.lang.reflect.Method;

public class HoneycombTools {

    /**
     * Reads the primary volume's emulated flag through hidden framework methods; any reflection
     * failure, such as a missing method, is logged and yields false.
     */
    public static boolean isExternalStorageEmulated() {
        boolean emulated = false;

        try {

            // Get the Volume class (to get the volume instance)
            final Class volumeClass = Class.forName("android.os.storage.StorageVolume");

            // Get the 'getPrimaryVolume' method
            final Method getPrimaryVolume = Environment.class.getDeclaredMethod(
                    "getPrimaryVolume",
                    (Class[]) null);

            // Opens access in case the method is not public.
            getPrimaryVolume.setAccessible(true);

            // Invoke the method
            final Object primaryVolume = getPrimaryVolume.invoke(Environment.class,
                    (Object[]) null);

            // Get the 'isEmulated' method
            final Method isEmulated = volumeClass.getDeclaredMethod("isEmulated",
                    (Class[]) null);

            isEmulated.setAccessible(true);

            emulated = (Boolean) isEmulated.invoke(primaryVolume, (Object[]) null);

            // A null volume also counts as not emulated.
            if (null == primaryVolume || !emulated) {
                emulated = false;
            } else {
                emulated = true;
            }

        } catch (Exception ex) {
            Logger.logException(ex);
        }

        return emulated;
    }
}
