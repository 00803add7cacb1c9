/*
 * Parcelable.Creator for ThirdAccountBindInfo. Its raw interface methods hand off to typed helpers
 * that build one object from a parcel or an empty array of the requested size.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

class ThirdAccountBindInfoCreator implements Parcelable.Creator{

    public ThirdAccountBindInfo readInfo(Parcel source) {

        return new ThirdAccountBindInfo(source);

    }

    public ThirdAccountBindInfo[] newInfoArray(int size) {

        return new ThirdAccountBindInfo[size];

    }

    @Override

    public Object createFromParcel(Parcel source) {

        // Returned as Object because the raw Creator type is implemented.
        return readInfo(source);

    }

    @Override

    public Object[] newArray(int size) {

        return newInfoArray(size);

    }
}
