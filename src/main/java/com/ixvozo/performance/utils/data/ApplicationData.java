/*
 * Holds per-app measurements (storage sizes, traffic, battery use, a sample type and a rank) on
 * top of InstalledApp, carries them across process boundaries as a Parcel, and renders part of
 * them as a JSON object. The Parcel constructor and writeToParcel must read and write the same
 * fields in the same order, each after the superclass part, or every later field is read from the
 * wrong bytes.
 */
package com.ixvozo.performance.utils.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.utils.InstalledApp;

import java.io.Serializable;
import java.util.Formatter;
import java.util.Locale;

public class ApplicationData extends InstalledApp implements Serializable {
    /**
     * Parcelable looks up a static field named CREATOR to rebuild instances;
     * ApplicationDataCreator hands the Parcel to the constructor below.
     */
    public static final Parcelable.Creator<ApplicationData> CREATOR = new ApplicationDataCreator();
    public long cacheSize;
    public String details;
    public long totalSize = 0;
    public long dataSize = 0;
    public long trafficSize = 0;
    public double batteryUse = 0.0d;
    public int sampleType = 0;
    public int rank = 0;

    public ApplicationData() {
    }

    public ApplicationData(Parcel in) {
        super(in);
        this.totalSize = in.readLong();
        this.cacheSize = in.readLong();
        this.dataSize = in.readLong();
        this.sampleType = in.readInt();
        this.batteryUse = in.readDouble();
        this.trafficSize = in.readLong();
        this.details = in.readString();
        this.rank = in.readInt();
    }

    /**
     * Emits packageName, accountId under the dataType key, timeNowMillis, trafficSize, totalSize
     * and batteryUse; cacheSize, dataSize, details and rank are left out. Locale.US makes %f print
     * a dot and six decimals: a.b, 2, 1000, 10, 20, 0.5 give
     * {"package":"a.b","dataType":2,"countTime":1000,"trafficSize":10,"storage":20,"batteryUse":0.500000}.
     */
    public String toJson(int accountId, long timeNowMillis) {
        Formatter formatter = new Formatter(Locale.US);
        String ret = formatter.format("{\"package\":\"%s\",\"dataType\":%d,\"countTime\":%d,\"trafficSize\":%d,\"storage\":%d,\"batteryUse\":%f}", this.packageName, Integer.valueOf(accountId), Long.valueOf(timeNowMillis), Long.valueOf(this.trafficSize), Long.valueOf(this.totalSize), Double.valueOf(this.batteryUse)).toString();
        try {
            // The string is already built, so a failure while closing is only logged and the same
            // result is returned.
            formatter.close();
            return ret;
        } catch (Exception e) {
            Logger.debug("exception while closing formatter! " + e.getMessage());
            return ret;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.totalSize);
        dest.writeLong(this.cacheSize);
        dest.writeLong(this.dataSize);
        dest.writeInt(this.sampleType);
        dest.writeDouble(this.batteryUse);
        dest.writeLong(this.trafficSize);
        dest.writeString(this.details);
        dest.writeInt(this.rank);
    }
}
