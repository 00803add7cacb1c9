/*
 * Extends AccountInfo with server-supplied session extras, adjunct account lists, token validity
 * and change flags. None of these extra fields is written by the inherited toJson or read by
 * fromJson, so they exist only in the object. fillDefaults turns four null strings into empty
 * ones. The list checks treat a null list as empty, so callers can ask hasAdjunctAccounts or
 * hasValidAdjunctAccounts without first checking for null.
 */
package cn.dradaria.nbgame.db.bean;

import cn.dradaria.sdk.account.AdjunctMarkName;

import java.util.ArrayList;
import java.util.List;

public class AccountRelativeInfo extends AccountInfo {
    // 临时session
    private String tempSessionId;
    // 服务器时间
    private String serverTime;
    // 客服电话
    private String servicePhone;
    private String config;
    // 行为数据配置
    private int behaviorDataConfig = 0x000F;
    /**
     * Both lists stay null until set. The setters keep the caller's list object itself, so changes
     * the caller makes to that list later show up here.
     */
    private List<AdjunctMarkName> adjunctAccountList;
    private List<AdjunctMarkName> validAdjunctAccountList;
    // name of the preferences that keep the server's RSA modulus for this account
    private String publicKey;
    private boolean accessTokenValid;
    private boolean refreshTokenValid;
    /**
     * These four flags have only setters in this class and are not printed by toString.
     */
    private boolean avatarChanged;
    private boolean avatarUpdated;
    private boolean nickChanged;
    private boolean adjunctNickChanged;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public boolean isAccessTokenValid() {
        return accessTokenValid;
    }

    public void setAccessTokenValid(boolean accessTokenValid) {
        this.accessTokenValid = accessTokenValid;
    }

    public boolean isRefreshTokenValid() {
        return refreshTokenValid;
    }

    public void setRefreshTokenValid(boolean refreshTokenValid) {
        this.refreshTokenValid = refreshTokenValid;
    }

    public void setAvatarChanged(boolean avatarChanged) {
        this.avatarChanged = avatarChanged;
    }

    public void setAvatarUpdated(boolean avatarUpdated) {
        this.avatarUpdated = avatarUpdated;
    }

    public void setNickChanged(boolean nickChanged) {
        this.nickChanged = nickChanged;
    }

    public void setAdjunctNickChanged(boolean adjunctNickChanged) {
        this.adjunctNickChanged = adjunctNickChanged;
    }

    public void setBehaviorDataConfig(int behaviorDataConfig) {
        this.behaviorDataConfig = behaviorDataConfig;
    }

    public void setAdjunctAccountList(List<AdjunctMarkName> adjunctAccountList) {
        this.adjunctAccountList = adjunctAccountList;
    }

    public void setValidAdjunctAccountList(List<AdjunctMarkName> validAdjunctList) {
        this.validAdjunctAccountList = validAdjunctList;
    }

    public void setTempSessionId(String tempSessionId) {
        this.tempSessionId = tempSessionId;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Replaces null with "" for tempSessionId, serverTime, servicePhone and config only. The
     * lists, publicKey and the inherited fields are left as they are. Calling it twice changes
     * nothing further.
     */
    public void fillDefaults() {
        if (tempSessionId == null) {
            setTempSessionId("");
        }
        if (serverTime == null) {
            setServerTime("");
        }
        if (servicePhone == null) {
            setServicePhone("");
        }
        if (config == null) {
            setConfig("");
        }
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getTempSessionId() {
        return tempSessionId;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public List<AdjunctMarkName> getAdjunctAccountList() {
        return adjunctAccountList;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public int getBehaviorDataConfig() {
        return behaviorDataConfig;
    }

    public List<AdjunctMarkName> getValidAdjunctAccountList() {
        // A null field yields a new empty list on every call, so anything added to that result is
        // not kept. Use setValidAdjunctAccountList to store a list.
        return validAdjunctAccountList != null ? validAdjunctAccountList : new ArrayList<AdjunctMarkName>();
    }

    public boolean hasAdjunctAccounts() {
        // Reads the field directly, so a null list and an empty list both give false.
        return adjunctAccountList != null && !adjunctAccountList.isEmpty();
    }

    public boolean hasValidAdjunctAccounts() {
        // Goes through the getter, so a null list counts as empty rather than throwing.
        return !getValidAdjunctAccountList().isEmpty();
    }

    @Override
    public String toString() {
        // Appends this class's fields on a new line after the AccountInfo text. publicKey, token
        // validity and the change flags are not printed.
        return super.toString() +
                "\nAccountRelativeInfo"
                + " [mTempSessionId=" + tempSessionId
                + ", mServerTime=" + serverTime
                + ", mServicePhone=" + servicePhone
                + ", mConfig=" + config
                + ", mBehaviorDataConfig=" + behaviorDataConfig
                + ", mAdjunctAccountList=" + adjunctAccountList
                + ", mValidAdjunctAccountList=" + validAdjunctAccountList + "]";
    }

}
