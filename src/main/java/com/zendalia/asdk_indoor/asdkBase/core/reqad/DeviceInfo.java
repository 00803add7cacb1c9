/*
 * Snapshot of device and OS details taken from HjConfig, written into an ad request's device
 * section. Only the screen size is measured, once, when the instance is constructed.
 */
package com.zendalia.asdk_indoor.asdkBase.core.reqad;

import com.zendalia.asdk_indoor.asdkBase.common.HjConfig;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;

class DeviceInfo {
    int deviceType = HjConfig.DEVICE_TYPE;
    String osType = "Android";
    String osVersion = HjConfig.OS_VER;
    String vendor = HjConfig.VENDOR;
    String model = HjConfig.MODEL;
    String androidId = HjConfig.ANDROID_ID;
    String imei = HjConfig.IMEI;
    String imeiMd5 = HjConfig.IMEI_MD5;
    String mac = HjConfig.MAC;
    int screenWidth;
    int screenHeight;
    double dpi = HjConfig.DeviceDPI;

    public DeviceInfo() {
        // The returned array is read as index 0 for width and index 1 for height.
        int[] w2h = HjUIUtils.getScreenSize(false);
        screenWidth = w2h[0];
        screenHeight = w2h[1];
    }
}
