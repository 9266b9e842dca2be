package com.ixvozo.utils;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * Checks an e-mail address. Strict: the whole text must be one address; otherwise it is enough
 * that the text contains one.
 */
public class EmailValidator {

	public static boolean isValid(String email, boolean strict) {
		if (TextUtils.isEmpty(email)) {
			return false;
		}
		Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(email);
		return strict ? matcher.matches() : matcher.find();
	}
}
