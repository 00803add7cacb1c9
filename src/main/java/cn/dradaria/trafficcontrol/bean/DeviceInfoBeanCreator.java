/*
 * Rebuilds DeviceInfoBean objects from a Parcel for the platform's Parcelable machinery. The
 * untyped createFromParcel and newArray delegate to the typed read and allocate helpers.
 */
package cn.dradaria.trafficcontrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

class DeviceInfoBeanCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return read(in);
    }

    @Override
    public Object[] newArray(int size) {
        return allocate(size);
    }

    public DeviceInfoBean read(Parcel in) {
        return new DeviceInfoBean(in);
    }

    public DeviceInfoBean[] allocate(int size) {
        return new DeviceInfoBean[size];
    }

}
