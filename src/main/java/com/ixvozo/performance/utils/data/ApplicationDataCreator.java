/*
 * Rebuilds ApplicationData objects from a Parcel through ApplicationData's Parcel constructor and
 * makes typed arrays, as Parcelable.Creator requires.
 */
package com.ixvozo.performance.utils.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ApplicationDataCreator implements Parcelable.Creator<ApplicationData> {
    ApplicationDataCreator() {
    }

    @Override
    public ApplicationData createFromParcel(Parcel source) {
        return new ApplicationData(source);
    }

    @Override
    public ApplicationData[] newArray(int size) {
        return new ApplicationData[size];
    }
}
