package com.ixvozo.utils;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An installed application as the app lists show it. The icon is not parcelled.
 */
public class InstalledApp implements Parcelable {
    public String packageName;
    public String name;
    public CharSequence label;
    public long codeSize;
    public Drawable icon;
    public boolean selected;

    public InstalledApp() {
    }

    public InstalledApp(Parcel in) {
        packageName = in.readString();
        name = in.readString();
        label = in.readString();
        codeSize = in.readLong();
        selected = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(name);
        dest.writeString(label == null ? null : label.toString());
        dest.writeLong(codeSize);
        dest.writeInt(selected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
