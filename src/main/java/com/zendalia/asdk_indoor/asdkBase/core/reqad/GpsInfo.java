/*
 * Location and capture time for an ad request's gps section; the coordinate type is fixed at 1.
 */
package com.zendalia.asdk_indoor.asdkBase.core.reqad;

import com.zendalia.asdk_indoor.asdkBase.common.utils.HjSystemUtils;

class GpsInfo {
    int coordinateType = 1;
    double[] location = HjSystemUtils.getLocation();
    long timestamp = System.currentTimeMillis();
}
