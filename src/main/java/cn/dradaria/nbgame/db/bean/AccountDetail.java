/*
 * Holds the profile fields of one account as plain strings, with getters, setters and a toString
 * that prints all ten fields. No conversion, validation or defaulting happens here, so every field
 * stays null until it is set.
 */
package cn.dradaria.nbgame.db.bean;

public class AccountDetail {
    private String uid; // 用户账户UID
    private String userName; // 用户名,
    private String nickName; // 用户昵称,
    private String mobile; // 用户手机,
    private String email; // 用户邮箱,
    private String userNo; // 用户号码,
    private String avatarPath; // 用户头像
    private String area; // 用户所在国家地区
    /**
     * middle and checkSum have no logic of their own in this class; they are only stored, returned
     * and printed.
     */
    private String middle;
    private String checkSum;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getMiddle() {
        return middle;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    @Override
    public String toString() {
        // The output order differs from the field order: nickName is printed before userName.
        // Every label except uid carries an m prefix that the field names lack. A null field
        // prints as the text null.
        return "AccountDetail [" +
                "uid=" + uid +
                ", mNickName=" + nickName +
                ", mUserName=" + userName +
                ", mMobile=" + mobile +
                ", mEmail=" + email +
                ", mUserNo=" + userNo +
                ", mAvatarPath=" + avatarPath +
                ", mArea=" + area +
                ", mMiddle=" + middle +
                ", mCheckSum=" + checkSum + "]";
    }

}
