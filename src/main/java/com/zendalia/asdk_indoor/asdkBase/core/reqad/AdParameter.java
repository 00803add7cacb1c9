package com.zendalia.asdk_indoor.asdkBase.core.reqad;

/**
 * What one ad request asks for.
 */
public class AdParameter {
    private final String appId;
    private final String adslot_id;
    private final String pk;
    private final int type;
    private final int[] adViewSize;

    public AdParameter(String appId, String adslot_id, String pk, int type, int[] adViewSize) {
        this.appId = appId;
        this.adslot_id = adslot_id;
        this.pk = pk;
        this.type = type;
        this.adViewSize = adViewSize;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdslot_id() {
        return adslot_id;
    }

    public String getPk() {
        return pk;
    }

    public int getType() {
        return type;
    }

    public int[] getAdViewSize() {
        return adViewSize;
    }
}
