package com.ixvozo.pincode.checkers;

import android.content.Context;

import com.ixvozo.pincode.PinPreferences;

/**
 * Checks against the confirmed PIN ("xx0").
 */
public class StoredPinCodeChecker implements PinCodeChecker {
    private Context context;

    public StoredPinCodeChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean check(String pin) {
        PinPreferences prefs = PinPreferences.getInstance(this.context);
        return prefs.hasSecret() && prefs.getSecret().equals(pin);
    }
}
