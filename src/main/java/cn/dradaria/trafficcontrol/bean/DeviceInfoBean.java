package cn.dradaria.trafficcontrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable built by DeviceInfoBeanCreator. It carries no fields of its own.
 */
public class DeviceInfoBean implements Parcelable {

    public DeviceInfoBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Parcelable.Creator<DeviceInfoBean> CREATOR = new DeviceInfoBeanCreator();
}
