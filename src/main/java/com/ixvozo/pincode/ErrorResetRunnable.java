/*
 * Runs after a wrong-PIN delay: empties the keypad's digits, shows the given error string and
 * turns input back on, which setErrorDelayed had turned off.
 */
package com.ixvozo.pincode;

class ErrorResetRunnable implements Runnable {
    final int errorResId;
    final PinKeypadView keypad;

    ErrorResetRunnable(PinKeypadView keypad, int errorResId) {
        this.keypad = keypad;
        this.errorResId = errorResId;
    }

    @Override
    public void run() {
        this.keypad.clearPin();
        this.keypad.setErrorMessage(this.errorResId);
        this.keypad.inputEnabled = true;
    }
}
