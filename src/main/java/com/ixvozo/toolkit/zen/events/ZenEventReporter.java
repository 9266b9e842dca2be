package com.ixvozo.toolkit.zen.events;

import android.content.Context;

import com.ixvozo.toolkit.zen.ZenErrorReporter;
import com.ixvozo.toolkit.zen.ZenUtils;

/**
 * Reports device events to the account's Zen, while this device is registered.
 */
public final class ZenEventReporter {

	private ZenEventReporter() {
	}

	public static void report(Context context, String event) {
		if (ZenUtils.isRegistered(context)) {
			ZenErrorReporter.send(context.getApplicationContext(), "event", event);
		}
	}
}
