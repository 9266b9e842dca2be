package com.ixvozo.pincode.checkers;

import android.content.Context;
import android.text.TextUtils;

import com.ixvozo.pincode.PinPreferences;

/**
 * Checks against the old Anti-Theft password ("exx1").
 */
public class AntiTheftPasswordChecker implements PinCodeChecker {
    private Context context;

    public AntiTheftPasswordChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean check(String password) {
        String stored = PinPreferences.getRecoveryStore(this.context).getRecoveryExtra();
        return !TextUtils.isEmpty(stored) && stored.equals(password);
    }
}
