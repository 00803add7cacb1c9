/*
 * Carries one account's identity and profile strings, plus a Bundle of extra key-value data, and
 * is sent across binder as a Parcelable. writeToParcel writes the bundle first and then the nine
 * strings in a fixed order. readFromParcel, called by the Parcel constructor, reads them back in
 * exactly that order. Extra values added with put or putParcelable live in the bundle and so
 * travel with it. The head image is never written as a field; getHeadImage pulls it out of the
 * bundle on demand.
 */
package cn.dradaria.accountsdk.aidl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账户信息
 */
public class SystemAccountInfo implements Parcelable
{
    /**
     * 当前账户云空间信息对应的key
     */
    public static final String KEY_MY_CLOUD_SPACE = "key_my_cloud_space";

    /**
     * Holds the custom values from put and putParcelable, including the head image under
     * KEY_HEAD_IMG. The field is final, so readFromParcel fills this same instance rather than
     * replacing it.
     */
    private final Bundle mKeyValueBundle = new Bundle();
    /**
     * String fields start empty, but a constructor argument or a parcel can leave them null.
     */
    private String mTokenId = "";
    private String mUserName = "";
    private String mTokenKey = "";
    private String mNickName = "";
    private String mMobile = "";
    private String mEmail = "";
    private String mVipStatus = "";
    private String mRealName = ""; // 实名信息昵称
    private String mIDCard = ""; // 证件号码
    /**
     * Filled lazily from the bundle and not parcelled itself.
     */
    private Bitmap mHeadImage;

    private static final String KEY_HEAD_IMG = "key_nubia_account_head_image";

    public SystemAccountInfo()
    {

    }

    SystemAccountInfo(Parcel in)
    {
        this.readFromParcel(in);
    }

    public SystemAccountInfo(String tokenID)
    {
        this.mTokenId = tokenID;
    }

    public SystemAccountInfo(String tokenId, String userName, String tokenKey,
        String nickName, String mobile, String email, String vipStatus,
        String realName, String idCard)
    {
        this.mTokenId = tokenId;
        this.mUserName = userName;
        this.mTokenKey = tokenKey;
        this.mNickName = nickName;
        this.mMobile = mobile;
        this.mEmail = email;
        this.mVipStatus = vipStatus;
        this.mRealName = realName;
        this.mIDCard = idCard;
    }

    /**
     * Must read in the same order writeToParcel writes: bundle, then token id, user name, token
     * key, nickname, mobile, email, VIP status, real name and ID card.
     */
    private void readFromParcel(Parcel in)
    {
        this.mKeyValueBundle.readFromParcel(in);
        this.mTokenId = in.readString();
        this.mUserName = in.readString();
        this.mTokenKey = in.readString();
        this.mNickName = in.readString();
        this.mMobile = in.readString();
        this.mEmail = in.readString();
        this.mVipStatus = in.readString();
        this.mRealName = in.readString();
        this.mIDCard = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getEmail()
    {
        return mEmail;
    }

    /**
     * 获取头像
     * 
     * @return Null if gets no head image.
     */
    public Bitmap getHeadImage()
    {
        // Once an image has been loaded it is kept, so a later putParcelable under the same key
        // does not change what this returns. With no entry it returns null.
        if (this.mHeadImage == null
            && this.mKeyValueBundle.containsKey(KEY_HEAD_IMG))
        {
            this.mHeadImage = this.mKeyValueBundle.getParcelable(KEY_HEAD_IMG);
        }
        return this.mHeadImage;
    }

    /**
     * 返回证件号码
     */
    public String getIDCard()
    {
        return mIDCard;
    }

    public String getMobile()
    {
        return this.mMobile;
    }

    /**
     * 得到账号昵称
     * 
     * @return 返回账号昵称
     */
    public String getNickname()
    {
        return mNickName;
    }

    public String getRealName()
    {
        return mRealName;
    }

    /**
     * 获取账户中指定key对应的值，调用该方法可以自己定义存储在ACCOUNT中的值
     */
    public String getString(String key)
    {
        // Returns null when the key was never put.
        return this.mKeyValueBundle.getString(key);
    }

    public String getTokenId()
    {
        return mTokenId;
    }

    /**
     * 获取token key
     */
    public String getTokenKey()
    {
        return mTokenKey;
    }

    /**
     * 获取用户账号
     * 
     * @return 返回用户名
     */
    public String getUsername()
    {
        return mUserName;
    }

    public String getVipStatus()
    {
        return mVipStatus;
    }

    public void put(String key, String value)
    {
        this.mKeyValueBundle.putString(key, value);
    }

    public void putParcelable(String key, Parcelable value)
    {
        this.mKeyValueBundle.putParcelable(key, value);
    }

    public void setIDCard(String idCard)
    {
        this.mIDCard = idCard;
    }

    public void setRealName(String realName)
    {
        this.mRealName = realName;
    }

    @Override
    public String toString()
    {
        return "SystemAccountInfo [mKeyValueBundle=" + mKeyValueBundle
            + ", mTokenId=" + mTokenId + ", mUserName=" + mUserName
            + ", mTokenKey=" + mTokenKey + ", mNickName=" + mNickName
            + ", mMobile=" + mMobile + ", mEmail=" + mEmail + ", mVipStatus="
            + mVipStatus + ", mRealName=" + mRealName + ", mIDCard=" + mIDCard
            + ", mHeadImage=" + mHeadImage + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The bundle goes first because readFromParcel expects it first; reordering either side
        // breaks the other.
        this.mKeyValueBundle.writeToParcel(dest, flags);
        dest.writeString(this.mTokenId);
        dest.writeString(this.mUserName);
        dest.writeString(this.mTokenKey);
        dest.writeString(this.mNickName);
        dest.writeString(this.mMobile);
        dest.writeString(this.mEmail);
        dest.writeString(this.mVipStatus);
        dest.writeString(this.mRealName);
        dest.writeString(this.mIDCard);
    }

    /**
     * Used by the account-info listener stub to rebuild an instance from a parcel.
     */
    public static final Parcelable.Creator<SystemAccountInfo> CREATOR = new SystemAccountInfoCreator();
}
