/*
 * Sets a new PIN and verifies an entered one, each reporting success as a boolean.
 */
package com.ixvozo.pincode;

public interface PinValidator {
    boolean setPin(String pin);

    boolean verifyPin(String pin);
}
