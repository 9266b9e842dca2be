package com.ixvozo.pincode;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PinKeypadViewTest {

    @Test
    public void typedDigitsFillTheIndicatorsAndAFourDigitPinReachesTheListener() {
        PinKeypadView keypad = new PinKeypadView(RuntimeEnvironment.getApplication());
        List<String> entered = new ArrayList<>();
        keypad.setOnPinChangeListener(entered::add);

        keypad.findViewById(Resources2.Ids.btnKeypad1).performClick();
        keypad.findViewById(Resources2.Ids.btnKeypad2).performClick();
        assertEquals(Resources2.Drawables.pin_code_digit_full, digit(keypad, Resources2.Ids.imagePinDigit2));
        assertEquals(Resources2.Drawables.pin_code_digit_empty, digit(keypad, Resources2.Ids.imagePinDigit3));

        keypad.findViewById(Resources2.Ids.btnKeypadBackspace).performClick();
        keypad.findViewById(Resources2.Ids.btnKeypad3).performClick();
        keypad.findViewById(Resources2.Ids.btnKeypad4).performClick();
        keypad.findViewById(Resources2.Ids.btnKeypad0).performClick();

        assertEquals(List.of("1340"), entered);
    }

    private static int digit(PinKeypadView keypad, int id) {
        return (Integer) ((ImageView) keypad.findViewById(id)).getTag();
    }
}
