/*
 * Network and cell details for an ad request's network section, each read from the system
 * utilities when an instance is created.
 */
package com.zendalia.asdk_indoor.asdkBase.core.reqad;

import com.zendalia.asdk_indoor.asdkBase.common.utils.HjNetworkUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjSystemUtils;

class NetworkInfo2 {
    String ip = HjNetworkUtils.getIpAddress(true);
    /**
     * A negative network type is clamped to 0, so connect_type is never below zero.
     */
    int connectType = Math.max(0, HjNetworkUtils.getNetworkType());
    int carrier = HjSystemUtils.getOperatorsName();
    String cellularId = HjSystemUtils.getCellularId();
    String lac = HjSystemUtils.getLac();
    String mcc = HjSystemUtils.getMcc();
    String bssId = HjSystemUtils.getBssId();
}
