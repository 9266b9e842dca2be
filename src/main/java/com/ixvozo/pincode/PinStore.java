/*
 * Saves and checks the PIN through PinPreferences; a successful verify also stores the PIN as the
 * secret, which clears the saved recovery value and extra.
 */
package com.ixvozo.pincode;

import android.content.Context;

public class PinStore implements PinValidator {
    private Context context;

    public PinStore(Context context) {
        this.context = context.getApplicationContext();
    }

    private boolean isValidLength(String pinCode) {
        return pinCode.length() == 4;
    }

    private boolean matchesPin(String pinCode) {
        return pinCode.equals(PinPreferences.getInstance(this.context).getPin());
    }

    @Override
    public boolean setPin(String pin) {
        // A PIN of length 4 is stored and true returned, e.g. "1234"; "123" returns false and
        // stores nothing.
        if (isValidLength(pin)) {
            PinPreferences.getInstance(this.context).setPin(pin);
            return true;
        }
        return false;
    }

    @Override
    public boolean verifyPin(String pinCode) {
        if (matchesPin(pinCode)) {
            PinPreferences.getInstance(this.context).setSecret(pinCode);
            return true;
        }
        return false;
    }
}
