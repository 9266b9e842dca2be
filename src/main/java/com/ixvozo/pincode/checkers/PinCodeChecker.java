package com.ixvozo.pincode.checkers;

/**
 * Tells whether a typed PIN or password matches the stored one.
 */
public interface PinCodeChecker {
    boolean check(String pin);
}
