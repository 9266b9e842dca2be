package com.obvivik.core.filter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * The call and message filter's records: the statuses given to incoming messages, and the
 * black/white list.
 */
public class FilterDatabase extends SQLiteOpenHelper {

	private static FilterDatabase instance;
	private final Context context;

	private FilterDatabase(Context context) {
		super(context, "filter.db", null, 1);
		this.context = context;
	}

	/**
	 * One database per application instance.
	 */
	public static synchronized FilterDatabase getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new FilterDatabase(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE incoming_messages (_id INTEGER PRIMARY KEY, incoming_msg_id INTEGER,"
				+ " message_type INTEGER, phone_number TEXT, date INTEGER, message_snippet TEXT)");
		db.execSQL("CREATE TABLE black_white_list (phone_number TEXT PRIMARY KEY, name TEXT,"
				+ " message_status INTEGER, call_type INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The records ordered by date in the given direction ("ASC" or "DESC").
	 */
	public Cursor queryIncomingMessages(String order, String selection) {
		return getReadableDatabase().query("incoming_messages", null, selection, null, null, null, "date " + order);
	}

	public void insertIncomingMessage(long messageId, int type, String number, long date, String snippet) {
		ContentValues values = new ContentValues();
		values.put("incoming_msg_id", messageId);
		values.put("message_type", type);
		values.put("phone_number", number);
		values.put("date", date);
		values.put("message_snippet", snippet);
		getWritableDatabase().insert("incoming_messages", null, values);
	}

	public void deleteIncomingMessages(List<String> messageIds) {
		SQLiteDatabase db = getWritableDatabase();
		for (String id : messageIds) {
			db.delete("incoming_messages", "incoming_msg_id = ?", new String[] { id });
		}
	}

	public Cursor queryBlackWhiteList() {
		return getReadableDatabase().query("black_white_list", null, null, null, null, null, "name");
	}

	public void saveBlackWhiteListEntry(String number, String name, int messageStatus, int callType) {
		ContentValues values = new ContentValues();
		values.put("phone_number", number);
		values.put("name", name);
		values.put("message_status", messageStatus);
		values.put("call_type", callType);
		getWritableDatabase().insertWithOnConflict("black_white_list", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleteBlackWhiteListEntry(String number) {
		getWritableDatabase().delete("black_white_list", "phone_number = ?", new String[] { number });
	}
}
