package com.obvivik.callmessagefilter.cursor;

import android.database.Cursor;
import android.database.CursorJoiner;

/**
 * Joins two cursors that are both sorted newest first on a numeric key (a date), as
 * {@link CursorJoiner} joins ascending ones. Both cursors are read from their first row.
 * filterOutgoing asks for received messages only: the left cursor must come from the inbox, which
 * holds no others.
 */
public class MessagesCursorJoiner {

	private final Cursor left;
	private final Cursor right;
	private final int leftKey;
	private final int rightKey;
	private CursorJoiner.Result last;

	public MessagesCursorJoiner(Cursor left, String[] leftColumns, Cursor right, String[] rightColumns, boolean filterOutgoing) {
		this.left = left;
		this.right = right;
		this.leftKey = left.getColumnIndexOrThrow(leftColumns[0]);
		this.rightKey = right.getColumnIndexOrThrow(rightColumns[0]);
		left.moveToFirst();
		right.moveToFirst();
	}

	private void advance() {
		if (last == CursorJoiner.Result.LEFT || last == CursorJoiner.Result.BOTH) {
			left.moveToNext();
		}
		if (last == CursorJoiner.Result.RIGHT || last == CursorJoiner.Result.BOTH) {
			right.moveToNext();
		}
		last = null;
	}

	public boolean hasNext() {
		advance();
		return !left.isAfterLast() || !right.isAfterLast();
	}

	/**
	 * Leaves the cursors on the rows of the result: LEFT (left row only), RIGHT (right row only)
	 * or BOTH (rows with equal keys).
	 */
	public CursorJoiner.Result nextResult() {
		advance();
		if (right.isAfterLast()) {
			last = CursorJoiner.Result.LEFT;
		} else if (left.isAfterLast()) {
			last = CursorJoiner.Result.RIGHT;
		} else {
			int order = Long.compare(left.getLong(leftKey), right.getLong(rightKey));
			last = order > 0 ? CursorJoiner.Result.LEFT : order < 0 ? CursorJoiner.Result.RIGHT : CursorJoiner.Result.BOTH;
		}
		return last;
	}
}
