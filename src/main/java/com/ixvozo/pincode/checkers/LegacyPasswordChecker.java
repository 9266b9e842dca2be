package com.ixvozo.pincode.checkers;

import android.content.Context;

/**
 * Accepts either old password: App Locker's or Anti-Theft's.
 */
public class LegacyPasswordChecker implements PinCodeChecker {
    private AppLockerPasswordChecker appLocker;
    private AntiTheftPasswordChecker antiTheft;

    public LegacyPasswordChecker(Context context) {
        this.appLocker = new AppLockerPasswordChecker(context);
        this.antiTheft = new AntiTheftPasswordChecker(context);
    }

    @Override
    public boolean check(String password) {
        return this.appLocker.check(password) || this.antiTheft.check(password);
    }
}
