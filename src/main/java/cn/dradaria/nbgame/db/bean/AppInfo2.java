/*
 * Holds one app's id, key, SDK code and name, package name, channel id, orientation and adjunct
 * flag as plain fields. The ints start at fixed defaults, so only the four strings can be null,
 * and fillDefaults replaces those with empty strings. AppInfoSummary extends this class with a row
 * id and a shorter toString.
 */
package cn.dradaria.nbgame.db.bean;

public class AppInfo2 {

    private int appId;
    private String appKey;
    private String sdkCode;
    private String sdkName;
    private String packageName;
    /**
     * channelId starts at 0 and orientation at 1 when they are never set; fillDefaults does not
     * touch either of them.
     */
    private int channelId = 0;
    private int orientation = 1;
    private boolean canUseAdjunct;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCanUseAdjunct(boolean canUseAdjunct) {
        this.canUseAdjunct = canUseAdjunct;
    }

    public int getAppId() {
        return appId;
    }

    public void setSdkCode(String sdkCode) {
        this.sdkCode = sdkCode;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSdkCode() {
        return sdkCode;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isCanUseAdjunct() {
        return canUseAdjunct;
    }

    /**
     * Only null fields change. A field that is already set, even to an empty string, is kept.
     */
    public void fillDefaults() {
        if (appKey == null) {
            setAppKey("");
        }
        if (sdkCode == null) {
            setSdkCode("");
        }
        if (sdkName == null) {
            setSdkName("");
        }
        if (packageName == null) {
            setPackageName("");
        }
    }

    @Override
    public String toString() {
        // The label reads AppInfo, not the class name.
        return "AppInfo [mAppId=" + appId +
                ", mAppKey=" + appKey +
                ", mSdkCode=" + sdkCode +
                ", mSdkName=" + sdkName +
                ", mPackageName=" + packageName +
                ", mChannelId=" + channelId +
                ", mOrientation=" + orientation +
                ", mCanUseAdjunct=" + canUseAdjunct + "]";
    }
}
