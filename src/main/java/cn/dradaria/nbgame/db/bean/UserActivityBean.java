/*
 * Holds one user activity record for an app. UDNubiaDb builds it from a Lua table and hands it to
 * UserActivityHelper, and value keeps the serialized item so queries can return it unchanged.
 */
package cn.dradaria.nbgame.db.bean;

public class UserActivityBean {
    /**
     * Only written through setRowId; no getter reads it, and toString leaves it out.
     */
    private int rowId;

    private int appId;

    private String nubiaId;

    private String activityId;

    /**
     * When this is 3, UDNubiaDb fills activityId from the item's UserCouponSn instead of its Id.
     */
    private int type;

    /**
     * UDNubiaDb sets this to true when the item has no Unreadable entry.
     */
    private boolean unreadable;

    private String value;

    public int getAppId() {
        return appId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setNubiaId(String nubiaId) {
        this.nubiaId = nubiaId;
    }

    public void setUnreadable(boolean unreadable) {
        this.unreadable = unreadable;
    }

    public String getNubiaId() {
        return nubiaId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public boolean isUnreadable() {
        return unreadable;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "appId: " + appId + ", nubiaId: " + nubiaId + ", type: " + type + ", unreadable: " + unreadable
                + ", activityId: " + activityId + ", value: " + value;
    }
}
