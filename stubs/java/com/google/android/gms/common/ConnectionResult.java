/*
 * Stand-in: the result codes of Google Play services' availability check (see GoogleApiAvailability).
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
