/*
 * Reaches PackageManager's getPackageSizeInfo(String, IPackageStatsObserver) by reflection and
 * invokes it with a caller-supplied observer, which later receives the stats. The method is looked
 * up once in the constructor; if it is missing, sizeMethod stays null and isAvailable reports
 * false, so callers must check isAvailable before requestPackageSize.
 */
package com.ixvozo.performance.utils.storage;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;

import com.ixvozo.toolkit.logging.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectivePackageSizeProvider implements PackageSizeProvider {
    private Context context;
    /**
     * Null when the lookup failed; requestPackageSize would then throw a NullPointerException,
     * which the catch blocks below do not handle.
     */
    private Method sizeMethod = null;

    public ReflectivePackageSizeProvider(Context context) {
        this.context = context;
        try {
            // getMethod searches the public methods of the runtime PackageManager class, inherited
            // ones included.
            this.sizeMethod = context.getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            Logger.debug("Method getPackageSizeInfo instance created");
        } catch (NoSuchMethodException e) {
            Logger.error("Method getPackageSizeInfo not found in package manager. Aborting analyzing apps storage usage");
        }
    }

    @Override
    public void requestPackageSize(String packageName, IPackageStatsObserver observer) {
        // Access and invocation failures are logged and rethrown, so the caller counts the request
        // as done; no observer will be called for it.
        try {
            this.sizeMethod.invoke(this.context.getPackageManager(), packageName, observer);
        } catch (IllegalAccessException e) {
            Logger.error("Method getPackageSizeInfo couldn't be invoked by packageManager with exception " + e);
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Logger.error("Method getPackageSizeInfo couldn't be invoked by packageManager with exception " + e);
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean isAvailable() {
        return this.sizeMethod != null;
    }
}
