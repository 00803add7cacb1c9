/*
 * Raw Parcelable.Creator that rebuilds DownloadRequest objects through their Parcel constructor
 * and allocates typed arrays; the untyped overrides forward to typed helpers.
 */
package cn.dradaria.upgrade.http;

import android.os.Parcel;
import android.os.Parcelable;

class DownloadRequestCreator implements Parcelable.Creator {

    public DownloadRequest createRequest(Parcel source) {
        return new DownloadRequest(source);
    }

    public DownloadRequest[] newRequestArray(int size) {
        return new DownloadRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createRequest(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newRequestArray(size);
    }

}
