package com.ixvozo.ui.general.rateus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Rate-us prompts: each registered event key shows the rate-us dialog once the event happens,
 * while the prompt is enabled and the user has neither rated nor declined. The dialog then goes on
 * to the intent registered with the key.
 */
public class RateUsManager {
	static final String PREFS = "rate_us";
	private static RateUsManager instance;

	private final Context context;
	private final Map<String, Intent> prompts = new HashMap<String, Intent>();

	private RateUsManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized RateUsManager getInstance(Context context) {
		if (instance == null) {
			instance = new RateUsManager(context);
		}
		return instance;
	}

	static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The app's store page. */
	public static Intent getStoreIntent(Context context) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
	}

	/** extras, if any, go with the intent. */
	public RateUsManager registerPrompt(int keyRes, Intent intent, Bundle extras) {
		Intent next = new Intent(intent);
		if (extras != null) {
			next.putExtras(extras);
		}
		prompts.put(context.getString(keyRes), next);
		return this;
	}

	public void reportEvent(int keyRes) {
		reportEvent(context.getString(keyRes));
	}

	public void reportEvent(String event) {
		Intent next = prompts.get(event);
		SharedPreferences prefs = getPreferences(context);
		if (next != null && prefs.getBoolean("enabled", true) && !prefs.getBoolean("done", false)) {
			context.startActivity(new Intent(context, RateUsDialogActivity.class)
					.putExtra(RateUsDialogActivity.EXTRA_NEXT, next)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
