package com.ixvozo.utils;

import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.ArrayList;
import java.util.List;

/** The text messages of an SMS_RECEIVED broadcast. */
public final class SmsParser {

	public static class SmsDetails {
		public final String body;

		SmsDetails(String body) {
			this.body = body;
		}
	}

	private SmsParser() {
	}

	public static List<SmsDetails> parse(Intent intent) {
		List<SmsDetails> messages = new ArrayList<>();
		SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (parts != null) {
			for (SmsMessage part : parts) {
				if (part != null) {
					messages.add(new SmsDetails(part.getMessageBody()));
				}
			}
		}
		return messages;
	}
}
