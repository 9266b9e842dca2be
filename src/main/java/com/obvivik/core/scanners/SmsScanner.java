/*
 * Reads the SMS inbox through a content resolver cursor and hands one SmsScanItem to each
 * takeResult call until the rows run out. With unreadOnly the query keeps unread messages only,
 * newest first, and at most 10 of them. The cursor is closed once the rows are exhausted, on
 * hasMore returning false, or on finalization.
 */
package com.obvivik.core.scanners;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ixvozo.toolkit.logging.Logger;

public class SmsScanner extends ScanJob {
	public static final Uri smsInboxUri = Uri.parse("content://sms/inbox");
	private static final String[] projection = { "_id", "body", "address",
			"date" };
	private Cursor cursor;
	private int readCount = 0;
	private boolean unreadOnly;

	public SmsScanner(Context context, boolean unreadOnly) {
		try {
			if (unreadOnly) {
				this.cursor = context.getContentResolver().query(smsInboxUri,
						projection, "read = 0", null, "date desc limit 10");
			} else {
				this.cursor = context.getContentResolver().query(smsInboxUri,
						projection, null, null, null);
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		this.unreadOnly = unreadOnly;
	}

	private void closeCursor() {
		if (this.cursor != null) {
			this.cursor.close();
			this.cursor = null;
		}
	}

	@Override
	public ScanProgress.ScanSubType getKey() {
		return ScanProgress.ScanSubType.SMS;
	}

	@Override
	public ScanContext takeResult() {
		Logger.log("Starting SMS Scan");
		ScanContext item = null;
		try {
			// Once moveToNext fails the cursor is closed, so every later call returns null.
			if (this.cursor != null && this.cursor.moveToNext()
					&& !this.cursor.isAfterLast()) {
				this.readCount++;

				String body = this.cursor.getString(this.cursor
						.getColumnIndex("body"));
				long id = this.cursor.getLong(this.cursor.getColumnIndex("_id"));
				String phoneNumber = this.cursor.getString(this.cursor
						.getColumnIndex("address"));
				long received = this.cursor.getLong(this.cursor
						.getColumnIndex("date"));
				item = new SmsScanItem(body, id, phoneNumber,
						received, this.unreadOnly);
			} else {
				closeCursor();
			}
		} catch (Exception e) {
			Logger.error(e);
		}

		return item;
	}

	@Override
	public boolean hasMore() {
		// Already false while the cursor sits on the last row, and a false answer also closes the
		// cursor.
		boolean result = (this.cursor != null) && (!this.cursor.isLast())
				&& (!this.cursor.isAfterLast());

		if (!result) {
			closeCursor();
		}

		return result;
	}

	@Override
	public int getCount() {
		return this.readCount;
	}

	@Override
	public void reset() {
	}

	@Override
	public float getProgress() {
		// Reports 100 when the cursor is null or empty. Otherwise, for example, 3 rows read out of
		// 10 gives 30.
		float result = 100.0F;

		if ((this.cursor != null) && (this.cursor.getCount() > 0)) {
			result = 100.0F * this.readCount / this.cursor.getCount();
		}

		return result;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();

		closeCursor();
	}
}
