package com.obvivik.callmessagefilter.callblocker;

import android.net.Uri;

public class SmsContent {
	/** The device's SMS inbox: received messages only. */
	public static final Uri URI = Uri.parse("content://sms/inbox");
}
