package com.ixvozo.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmailValidatorTest {

    @Test
    public void strictNeedsOneWholeAddressLenientOneInsideTheText() {
        assertTrue(EmailValidator.isValid("me@example.org", true));
        assertFalse(EmailValidator.isValid("abc", true));
        assertFalse(EmailValidator.isValid("", true));
        assertFalse(EmailValidator.isValid(null, false));
        assertFalse(EmailValidator.isValid("mail me@example.org", true));
        assertTrue(EmailValidator.isValid("mail me@example.org", false));
    }
}
