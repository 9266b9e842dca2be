/*
 * Reads a private preferences file holding an OEM billing flag, which counts as active (true)
 * until something stores false under that key.
 */
package com.ixvozo.billing.oem;

import android.content.Context;
import android.content.SharedPreferences;

public class OemBillingPrefs {
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("billing_oem_prefs", Context.MODE_PRIVATE);
    }

    public static boolean isOemBillingActive(Context context) {
        return getPrefs(context).getBoolean("oem_billing_active", true);
    }
}
