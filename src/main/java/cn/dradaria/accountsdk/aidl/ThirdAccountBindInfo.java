/*
 * Holds string values in one Bundle and crosses binder calls as that Bundle. The parcel carries
 * nothing but the Bundle's own written form.
 */
package cn.dradaria.accountsdk.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方帐号绑定信息: the account app's values, read by key like SystemAccountInfo's.
 */
public class ThirdAccountBindInfo implements Parcelable
{
    private final Bundle mKeyValueBundle = new Bundle();

    public ThirdAccountBindInfo()
    {
    }

    /**
     * Must read exactly what writeToParcel writes, the Bundle and nothing more. A new field would
     * have to be written and read in the same order in both.
     */
    ThirdAccountBindInfo(Parcel in)
    {
        this.mKeyValueBundle.readFromParcel(in);
    }

    public String getString(String key)
    {
        // Null for a key that was never put.
        return this.mKeyValueBundle.getString(key);
    }

    public void put(String key, String value)
    {
        this.mKeyValueBundle.putString(key, value);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        this.mKeyValueBundle.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<ThirdAccountBindInfo> CREATOR = new ThirdAccountBindInfoCreator();
}
