/*
 * Base for Parcelable scan result messages carrying a safe flag, the ScanType, a level, a score
 * and a priority. writeToParcel and the Parcel constructor must stay in step: five fields in the
 * order safe, type, level, score, priority, with the type sent as a Serializable.
 */
package com.obvivik.core.scanners.results.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvivik.core.scanners.ScanType;

/**
 * Defines the data describing a scan result
 */
public abstract class ScanResultMessage implements Parcelable {


    /**
     * Describe scan result data
     */
    protected boolean safe;
    protected int score;
    protected ScanType type;
    protected int level;
    protected int priority;

    protected ScanResultMessage(boolean safe, ScanType type, int level, int score, int priority) {
        this.safe = safe;
        this.type = type;
        this.level = level;
        this.score = score;
        this.priority = priority;
    }

    protected ScanResultMessage(boolean safe, ScanType type, int level, int score) {
        // Callers that give no priority get 0.
        this(safe, type, level, score, 0);
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected ScanResultMessage(Parcel in){
        // The flag is stored inverted: writeToParcel writes 0 for safe and 1 for unsafe, so
        // reading 0 gives true.
        safe = in.readInt() == 0;
        type = (ScanType)in.readSerializable();
        level = in.readInt();
        score = in.readInt();
        priority = in.readInt();
    }

    public boolean isSafe(){
        return safe;
    }

    public int getScore(){
        return score;
    }

    public int getPriority(){
        return priority;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(safe?0:1);
        dest.writeSerializable(type);
        dest.writeInt(level);
        dest.writeInt(score);
        dest.writeInt(priority);
    }
}
