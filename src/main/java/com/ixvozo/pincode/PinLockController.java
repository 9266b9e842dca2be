/*
 * Runs the PIN lock: full PINs from the keypad go to a PinCodeChecker; a match posts the unlock
 * callback and resets counters, a mismatch shows a delayed error or, on the third wrong entry at a
 * level, starts a cooldown whose length grows with timeoutLevel. When a cooldown ends, onFinished
 * moves one level up. saveState persists attempts and level, and restoreState reloads them and
 * resumes or ends a cooldown from the start time stored with SystemClock.elapsedRealtime.
 */
package com.ixvozo.pincode;

import android.os.SystemClock;
import android.widget.FrameLayout;

import com.ixvozo.pincode.checkers.PinCodeChecker;

import java.util.concurrent.TimeUnit;

public class PinLockController implements PinKeypadView.OnPinChangeListener, CooldownOverlay.CooldownListener {
    // Cooldown lengths for successive lockouts
    private static final long[] TIMEOUTS = {TimeUnit.SECONDS.toMillis(15), TimeUnit.SECONDS.toMillis(30), TimeUnit.MINUTES.toMillis(1), TimeUnit.MINUTES.toMillis(5), TimeUnit.MINUTES.toMillis(30)};
    private CooldownOverlay cooldownOverlay;
    private PinKeypadView keypad;
    private final PinPreferences prefs;
    private PinCodeChecker pinChecker;
    private int timeoutLevel;
    UnlockListener unlockListener;
    private int wrongAttempts;

    public interface UnlockListener {
        void onUnlocked();
    }

    public PinLockController(FrameLayout container, PinCodeChecker pinChecker, PinKeypadView keypad, UnlockListener unlockListener) {
        this.cooldownOverlay = new CooldownOverlay(container, this);
        this.pinChecker = pinChecker;
        this.keypad = keypad;
        this.unlockListener = unlockListener;
        this.prefs = PinPreferences.getInstance(container.getContext());
        keypad.setOnPinChangeListener(this);
    }

    /**
     * Called once a cooldown has run out: the next wrong streak uses the next longer timeout, and
     * -1 marks no cooldown in progress.
     */
    private void escalateTimeout() {
        this.timeoutLevel++;
        this.wrongAttempts = 0;
        this.prefs.setLastTimeoutStart(-1L);
    }

    private void resetAttempts() {
        this.wrongAttempts = 0;
        this.timeoutLevel = 0;
    }

    private void onWrongPin() {
        // Trace: with wrongAttempts 0 and then 1 the error is shown and the count rises; on the
        // third wrong PIN it is 2, so TIMEOUTS[timeoutLevel] starts, 15 s at level 0 and 30 s at
        // level 1.
        if (this.wrongAttempts >= 2) {
            // From the fifth cooldown on the level stays at 4, so 30 minutes repeats.
            if (this.timeoutLevel > 4) {
                this.timeoutLevel = 4;
            }
            long coolDown = TIMEOUTS[this.timeoutLevel];
            this.cooldownOverlay.show(coolDown);
            this.prefs.setLastTimeoutStart(SystemClock.elapsedRealtime());
        } else {
            this.keypad.setErrorDelayed(Resources2.Strings.wrong_pin);
        }
        this.wrongAttempts++;
    }

    public void restoreState() {
        this.wrongAttempts = this.prefs.getWrongPinCount();
        this.timeoutLevel = this.prefs.getWrongPinTimeoutKey();
        long lastTimeoutStart = this.prefs.getLastTimeoutStart();
        // -1 means no cooldown was running when state was saved.
        if (lastTimeoutStart != -1) {
            long timePassed = SystemClock.elapsedRealtime() - lastTimeoutStart;
            // A negative elapsed time means the clock restarted at reboot, so the cooldown starts
            // over from now. Example: 30 s cooldown, 12 s passed, so 18 s is shown.
            if (timePassed < 0) {
                this.prefs.setLastTimeoutStart(SystemClock.elapsedRealtime());
                timePassed = 0;
            }
            long coolDownLeft = TIMEOUTS[this.timeoutLevel] - timePassed;
            if (coolDownLeft <= 0) {
                // A cooldown that ran out while the screen was away counts as finished, as in
                // onFinished but without clearing the keypad.
                escalateTimeout();
            } else {
                this.cooldownOverlay.show(coolDownLeft);
            }
        }
    }

    @Override
    public void onPinEntered(String pin) {
        if (this.pinChecker.check(pin)) {
            // Posted so the unlock listener runs after the current click has been handled.
            this.keypad.post(new UnlockRunnable(this));
            resetAttempts();
            return;
        }
        onWrongPin();
    }

    public void saveState() {
        // Dismissing cancels the timer without calling onFinished, so the level does not rise; the
        // still-stored start time lets restoreState resume the remaining time.
        this.cooldownOverlay.dismiss();
        this.prefs.setWrongPinCount(this.wrongAttempts);
        this.prefs.setWrongPinTimeoutKey(this.timeoutLevel);
    }

    @Override
    public void onFinished() {
        this.keypad.clearPin();
        escalateTimeout();
    }
}
