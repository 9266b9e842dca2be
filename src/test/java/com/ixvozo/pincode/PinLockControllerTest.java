package com.ixvozo.pincode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvozo.pincode.checkers.StoredPinCodeChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PinLockControllerTest {

    @Before
    public void setUp() throws Exception {
        PinStores.reset();
    }

    @Test
    public void everyThirdWrongPinLocksLongerUpToHalfAnHourARebootRestartsItAndTheRightPinUnlocks() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        PinPreferences.getInstance(context).setSecret("1234");
        FrameLayout container = new FrameLayout(context);
        PinKeypadView keypad = new PinKeypadView(context);
        container.addView(keypad);
        context.setContentView(container);
        boolean[] unlocked = {false};
        PinLockController controller = new PinLockController(container, new StoredPinCodeChecker(context), keypad, () -> unlocked[0] = true);

        String[] shown = {"00:15", "00:30", "01:00", "05:00"};
        long[] seconds = {15, 30, 60};
        for (int level = 0; level < shown.length; level++) {
            for (int attempt = 0; attempt < 3; attempt++) {
                type(keypad, "0000");
                idle(200);
            }
            assertEquals(shown[level], tick(container));
            if (level < 3) {
                idle(seconds[level] * 1000);
                assertNull(container.findViewById(Resources2.Ids.tickTack));
            }
        }
        // later lockouts stay at half an hour
        for (int level : new int[] {4, 9}) {
            controller.saveState();
            PinPreferences.getInstance(context).setWrongPinTimeoutKey(level);
            PinPreferences.getInstance(context).setLastTimeoutStart(-1);
            controller.restoreState();
            type(keypad, "0000");
            idle(0);
            assertEquals("30:00", tick(container));
        }
        // a reboot restarts the boot clock, so it reads less than at the cooldown's start
        controller.saveState();
        PinPreferences.getInstance(context).setLastTimeoutStart(SystemClock.elapsedRealtime() + 60000);
        controller.restoreState();
        idle(0);
        assertEquals("30:00", tick(container));

        controller.saveState();
        keypad.clearPin();
        type(keypad, "1234");
        idle(0);
        assertTrue(unlocked[0]);
    }

    private static String tick(FrameLayout container) {
        return ((TextView) container.findViewById(Resources2.Ids.tickTack)).getText().toString();
    }

    static void type(PinKeypadView keypad, String pin) {
        int[] keys = {Resources2.Ids.btnKeypad0, Resources2.Ids.btnKeypad1, Resources2.Ids.btnKeypad2, Resources2.Ids.btnKeypad3, Resources2.Ids.btnKeypad4, Resources2.Ids.btnKeypad5, Resources2.Ids.btnKeypad6, Resources2.Ids.btnKeypad7, Resources2.Ids.btnKeypad8, Resources2.Ids.btnKeypad9};
        for (char c : pin.toCharArray()) {
            keypad.findViewById(keys[c - '0']).performClick();
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
