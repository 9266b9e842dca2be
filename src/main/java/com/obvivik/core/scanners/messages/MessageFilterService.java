package com.obvivik.core.scanners.messages;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.logging.Logger;
import com.obvivik.callmessagefilter.callblocker.SmsContent;
import com.obvivik.core.blocker.data.BlackWhiteListManager;
import com.obvivik.core.filter.PhoneNumberFormatter;
import com.obvivik.core.filter.db.FilterDatabase;
import com.obvivik.ui.contacts.BlackWhiteListData;
import com.obvivik.ui.messages.MessageStatus;

import java.util.Map;

/**
 * The message filter: each message that reaches the inbox from a number on the black/white list
 * is recorded in the filter database with that list's status.
 */
public class MessageFilterService extends ContentObserver implements ToolkitComponent {

	private final Context context;

	public MessageFilterService(Context context) {
		super(new Handler(Looper.getMainLooper()));
		this.context = context.getApplicationContext();
	}

	@Override
	public int getId() {
		return 12000;
	}

	@Override
	public void onStart(boolean upgrade) {
		// The filter starts with the messages that come after its first start.
		SharedPreferences prefs = context.getSharedPreferences("message_filter", Context.MODE_PRIVATE);
		if (!prefs.contains("last_date")) {
			prefs.edit().putLong("last_date", System.currentTimeMillis()).apply();
		}
		context.getContentResolver().registerContentObserver(SmsContent.URI, true, this);
	}

	@Override
	public void onChange(boolean selfChange) {
		filterNewMessages();
	}

	/**
	 * Records the statuses of the inbox messages that came after the last one filtered.
	 */
	void filterNewMessages() {
		SharedPreferences prefs = context.getSharedPreferences("message_filter", Context.MODE_PRIVATE);
		long last = prefs.getLong("last_date", 0);
		try {
			Cursor c = context.getContentResolver().query(SmsContent.URI, new String[] { "_id", "address", "date", "body" },
					"date > ?", new String[] { String.valueOf(last) }, "date ASC");
			if (c == null) {
				return;
			}
			Map<String, BlackWhiteListData> list = BlackWhiteListManager.getInstance(context).getEntryMap();
			String iso = PhoneNumberFormatter.getCountryIso(context);
			while (c.moveToNext()) {
				BlackWhiteListData data = list.get(PhoneNumberFormatter.normalize(c.getString(1), iso));
				if (data != null && data.getMessageStatus() != MessageStatus.OK) {
					FilterDatabase.getInstance(context).insertIncomingMessage(c.getLong(0), data.getMessageStatus().getCode(),
							c.getString(1), c.getLong(2), c.getString(3));
				}
				last = c.getLong(2);
			}
			c.close();
			prefs.edit().putLong("last_date", last).apply();
		} catch (SecurityException e) {
			Logger.error("No access to the messages: " + e);
		}
	}

	@Override
	public void onDestroy() {
		context.getContentResolver().unregisterContentObserver(this);
	}
}
