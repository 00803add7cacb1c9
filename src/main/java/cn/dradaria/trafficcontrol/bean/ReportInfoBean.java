/*
 * Carries one upload record between processes as a Parcelable. Setters fill the fields on the
 * sending side, writeToParcel flattens them, and the Parcel constructor rebuilds them, reached
 * through ReportInfoBeanCreator via CREATOR. Both sequences must list the fields in the same order
 * and with the same types; otherwise every later field is read from the wrong bytes.
 */
package cn.dradaria.trafficcontrol.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportInfoBean implements Parcelable {

    /**
     * mRowId, mSendStatus and mValueSize have no setter in this class. Only the Parcel constructor
     * assigns them, so a bean built with the no-argument constructor keeps them at 0.
     */
    private long mRowId = 0;
    private String mAppId = null; // upload data's app id
    private long mStartTime = 0; // data start record time
    private String mValue = null; // upload data's content
    private int mSlice = 0;
    private int mSlicePos = 0;
    private int mSeqNumber = 0;
    private String mBigDataId;
    private int mSendStatus = 0;
    private int mValueSize = 0;

    public ReportInfoBean() {

    }

    /**
     * Reads in exactly writeToParcel's order: row id (long), app id, start time (long), big-data
     * id, value, then the five ints slice, slice position, sequence number, send status and value
     * size.
     */
    public ReportInfoBean(Parcel in) {
        mRowId = in.readLong();
        mAppId = in.readString();
        mStartTime = in.readLong();
        mBigDataId = in.readString();
        mValue = in.readString();
        mSlice = in.readInt();
        mSlicePos = in.readInt();
        mSeqNumber = in.readInt();
        mSendStatus = in.readInt();
        mValueSize = in.readInt();
    }

    public void setSlice(int slice) {
        mSlice = slice;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setSlicePos(int slicePos) {
        mSlicePos = slicePos;
    }

    public void setBigDataId(String bigDataId) {
        mBigDataId = bigDataId;
    }

    public void setSeqNumber(int seqNumber) {
        mSeqNumber = seqNumber;
    }

    public void setValue(String value) {
        mValue = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints every field except mRowId, in the same order as the parcel.
        StringBuffer sb = new StringBuffer();
        sb.append("ReportInfo(");
        sb.append("AppId=").append(mAppId);
        sb.append(",mStartTime=").append(mStartTime);
        sb.append(",mBigDataId=").append(mBigDataId);
        sb.append(",mValue=").append(mValue);
        sb.append(",mSlice=").append(mSlice);
        sb.append(",mSlicePos=").append(mSlicePos);
        sb.append(",mSeqNumber=").append(mSeqNumber);
        sb.append(",mSendStatus=").append(mSendStatus);
        sb.append(",mValueSize=").append(mValueSize);
        sb.append("   )");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeLong(mRowId);
        out.writeString(mAppId);
        out.writeLong(mStartTime);
        out.writeString(mBigDataId);
        out.writeString(mValue);
        out.writeInt(mSlice);
        out.writeInt(mSlicePos);
        out.writeInt(mSeqNumber);
        out.writeInt(mSendStatus);
        out.writeInt(mValueSize);
    }

    public static final Parcelable.Creator<ReportInfoBean> CREATOR = new ReportInfoBeanCreator();
}
