/*
 * Counts down a cooldown for CooldownOverlay, printing the remaining time as mm:ss on each tick
 * and, when done, removing the overlay before notifying the overlay's listener.
 */
package com.ixvozo.pincode;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

class CooldownTimer extends CountDownTimer {
    final TextView display;
    final CooldownOverlay owner;

    CooldownTimer(CooldownOverlay owner, long coolDown, long onTickInterval, TextView display) {
        super(coolDown, onTickInterval);
        this.owner = owner;
        this.display = display;
    }

    @Override
    public void onFinish() {
        this.owner.removeOverlay();
        if (this.owner.listener != null) {
            this.owner.listener.onFinished();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are total seconds minus whole minutes: 95000 ms gives 1 minute and 95 - 60 = 35
        // seconds, shown as 01:35.
        String text = String.format("%02d:%02d", Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
        this.display.setText(text);
    }
}
