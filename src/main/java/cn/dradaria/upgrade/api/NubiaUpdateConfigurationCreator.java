/*
 * Factory behind NubiaUpdateConfiguration.CREATOR. createFromParcel calls the protected Parcel
 * constructor, which this same-package class can reach, and newArray allocates a correctly typed
 * array.
 */
package cn.dradaria.upgrade.api;

import android.os.Parcel;
import android.os.Parcelable;

class NubiaUpdateConfigurationCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return read(in);
    }

    @Override
    public Object[] newArray(int size) {
        return allocate(size);
    }

    public NubiaUpdateConfiguration read(Parcel in) {
        return new NubiaUpdateConfiguration(in);
    }

    public NubiaUpdateConfiguration[] allocate(int size) {
        return new NubiaUpdateConfiguration[size];
    }
}
