package com.obvivik.core.scanners.results.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvivik.core.scanners.ScanType;

/**
 * The end of a definitions update as its callbacks get it.
 */
public class DbUpdateResultMessage extends ScanResultMessage {
	/** In the order of the engine's update results 0, 1 and 2. */
	public enum UpdateResultType {
		FAILED, UP_TO_DATE, UPDATED
	}

	private final UpdateResultType result;

	public DbUpdateResultMessage(UpdateResultType result) {
		super(result != UpdateResultType.FAILED, ScanType.DB_UPDATE, 0, 0);
		this.result = result;
	}

	private DbUpdateResultMessage(Parcel in) {
		super(in);
		result = (UpdateResultType) in.readSerializable();
	}

	public UpdateResultType getResult() {
		return result;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeSerializable(result);
	}

	public static final Parcelable.Creator<DbUpdateResultMessage> CREATOR = new Parcelable.Creator<DbUpdateResultMessage>() {
		@Override
		public DbUpdateResultMessage createFromParcel(Parcel in) {
			return new DbUpdateResultMessage(in);
		}

		@Override
		public DbUpdateResultMessage[] newArray(int size) {
			return new DbUpdateResultMessage[size];
		}
	};
}
