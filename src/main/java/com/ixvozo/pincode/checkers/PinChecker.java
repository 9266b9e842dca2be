package com.ixvozo.pincode.checkers;

import android.content.Context;

/**
 * Accepts either old password: App Locker's or Anti-Theft's.
 */
public class PinChecker implements PinCodeChecker {
    private PatternChecker appLocker;
    private PasswordChecker antiTheft;

    public PinChecker(Context context) {
        this.appLocker = new PatternChecker(context);
        this.antiTheft = new PasswordChecker(context);
    }

    @Override
    public boolean check(String password) {
        return this.appLocker.check(password) || this.antiTheft.check(password);
    }
}
