package cn.dradaria.accountsdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds SystemAccountInfo objects back from the parcel its writeToParcel wrote.
 */
class SystemAccountInfoCreator implements Parcelable.Creator<SystemAccountInfo> {

    @Override
    public SystemAccountInfo createFromParcel(Parcel source) {
        return new SystemAccountInfo(source);
    }

    @Override
    public SystemAccountInfo[] newArray(int size) {
        return new SystemAccountInfo[size];
    }
}
