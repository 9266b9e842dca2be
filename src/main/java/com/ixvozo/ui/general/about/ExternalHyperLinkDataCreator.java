/*
 * Parcelable.Creator for ExternalHyperLinkData. createFromParcel and newArray only delegate to the
 * two public helpers, so the field order read from the Parcel is set by the
 * ExternalHyperLinkData(Parcel) constructor.
 */
package com.ixvozo.ui.general.about;

import android.os.Parcel;
import android.os.Parcelable;

final class ExternalHyperLinkDataCreator implements Parcelable.Creator<AboutFragment.ExternalHyperLinkData> {
    public AboutFragment.ExternalHyperLinkData parcelToLinkData(Parcel in) {
        return new AboutFragment.ExternalHyperLinkData(in);
    }

    /**
     * Returns an array of the given length with every slot null, as newArray must.
     */
    public AboutFragment.ExternalHyperLinkData[] newLinkDataArray(int size) {
        return new AboutFragment.ExternalHyperLinkData[size];
    }

    @Override
    public AboutFragment.ExternalHyperLinkData createFromParcel(Parcel in) {
        return parcelToLinkData(in);
    }

    @Override
    public AboutFragment.ExternalHyperLinkData[] newArray(int size) {
        return newLinkDataArray(size);
    }

}
