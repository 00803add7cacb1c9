/*
 * Builds the POST for one ad slot. getUrl gives the fixed REQUEST_AD address, and getEntity gives
 * the request JSON from HjAdRequest.getParamse as UTF-8 bytes.
 */
package com.zendalia.asdk_indoor.asdkBase.core.reqad;

import com.zendalia.asdk_indoor.asdkBase.core.net.AbsNetTask;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpUrlSetting;

/**
 * Asks the ad server for the ads of one slot; the body is HjAdRequest's JSON.
 */
public class LoadAdTask extends AbsNetTask {
    private final AdParameter parameter;

    public LoadAdTask(AdParameter parameter) {
        super(ReqType.POST);
        this.parameter = parameter;
    }

    @Override
    protected byte[] getEntity() {
        try {
            return HjAdRequest.getParamse(parameter).getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this empty-body branch is not
            // reached in practice.
            return new byte[0];
        }
    }

    @Override
    protected String getUrl() {
        return HttpUrlSetting.REQUEST_AD;
    }

    @Override
    public LaunchMode getLaunchMode() {
        return LaunchMode.ADD_NEW;
    }

    @Override
    public String getName() {
        return "LoadAdTask";
    }
}
