package com.obvivik.core.scanners.results.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvivik.core.scanners.ScanType;

/**
 * The end of a scan as its callbacks get it: level is the risk count, score the count of all
 * findings, threatCount the threats (apps and files); origin is the screen that started the scan.
 * -1 means not known (the results are then read from the results file).
 */
public class LongScanResultsMessage extends ScanResultMessage {
	private final int threatCount;
	private final String origin;

	public LongScanResultsMessage(boolean safe, ScanType type, int level, int score, int threatCount, String origin) {
		super(safe, type, level, score);
		this.threatCount = threatCount;
		this.origin = origin;
	}

	private LongScanResultsMessage(Parcel in) {
		super(in);
		threatCount = in.readInt();
		origin = in.readString();
	}

	public int getThreatCount() {
		return threatCount;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(threatCount);
		dest.writeString(origin);
	}

	public static final Parcelable.Creator<LongScanResultsMessage> CREATOR = new Parcelable.Creator<LongScanResultsMessage>() {
		@Override
		public LongScanResultsMessage createFromParcel(Parcel in) {
			return new LongScanResultsMessage(in);
		}

		@Override
		public LongScanResultsMessage[] newArray(int size) {
			return new LongScanResultsMessage[size];
		}
	};
}
