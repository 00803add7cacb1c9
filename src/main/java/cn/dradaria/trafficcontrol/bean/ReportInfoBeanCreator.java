/*
 * Factory behind ReportInfoBean.CREATOR. createFromParcel builds a ReportInfoBean through its
 * Parcel constructor, and newArray allocates a correctly typed array, each through a typed helper.
 */
package cn.dradaria.trafficcontrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

class ReportInfoBeanCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return read(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return allocate(size);
    }

    public ReportInfoBean read(Parcel in) {
        return new ReportInfoBean(in);
    }

    public ReportInfoBean[] allocate(int size) {
        return new ReportInfoBean[size];
    }

}
