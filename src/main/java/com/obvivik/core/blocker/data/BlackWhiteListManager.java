package com.obvivik.core.blocker.data;

import android.content.Context;
import android.database.Cursor;

import com.obvivik.core.filter.db.FilterDatabase;
import com.obvivik.ui.calls.CallMessageType;
import com.obvivik.ui.contacts.BlackWhiteListData;
import com.obvivik.ui.messages.MessageStatus;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The black/white list, keyed by normalized number, kept in the filter database.
 */
public class BlackWhiteListManager {

	private final FilterDatabase database;

	private BlackWhiteListManager(Context context) {
		database = FilterDatabase.getInstance(context);
	}

	public static BlackWhiteListManager getInstance(Context context) {
		return new BlackWhiteListManager(context);
	}

	public Map<String, BlackWhiteListData> getEntryMap() {
		Map<String, BlackWhiteListData> entries = new LinkedHashMap<String, BlackWhiteListData>();
		Cursor c = database.queryBlackWhiteList();
		while (c.moveToNext()) {
			String number = c.getString(c.getColumnIndex("phone_number"));
			entries.put(number, new BlackWhiteListData(number, c.getString(c.getColumnIndex("name")),
					MessageStatus.fromCode(c.getInt(c.getColumnIndex("message_status"))),
					CallMessageType.fromCode(c.getInt(c.getColumnIndex("call_type")))));
		}
		c.close();
		return entries;
	}

	public Collection<BlackWhiteListData> getEntries() {
		return getEntryMap().values();
	}

	public BlackWhiteListData getEntry(String number) {
		return getEntryMap().get(number);
	}

	public void add(BlackWhiteListData data) {
		database.saveBlackWhiteListEntry(data.getNumber(), data.getName(), data.getMessageStatus().getCode(),
				data.getCallType().getCode());
	}

	public void remove(String number) {
		database.deleteBlackWhiteListEntry(number);
	}
}
