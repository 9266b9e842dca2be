package com.ixvozo.pincode.checkers;

import android.content.Context;
import android.text.TextUtils;

import com.ixvozo.pincode.PinPreferences;

/**
 * Checks against the old App Locker password ("xx1").
 */
public class AppLockerPasswordChecker implements PinCodeChecker {
    private Context context;

    public AppLockerPasswordChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean check(String password) {
        String stored = PinPreferences.getRecoveryStore(this.context).getRecoveryValue();
        return !TextUtils.isEmpty(stored) && stored.equals(password);
    }
}
