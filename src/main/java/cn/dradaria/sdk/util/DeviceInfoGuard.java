/*
 * Returns the encoded subscriber id unless the device's subscriber id or device id equals one of
 * two decoded blocked values, in which case null is returned.
 */
package cn.dradaria.sdk.util;

import android.content.Context;

/**
 * 屏蔽特定设备号，命中时不返回设备号
 */
public class DeviceInfoGuard {
    private static String primaryBlockedId = "CCCECFCDC9CFCFCFCFCFCFCFCFCFCF";
    private static String secondaryBlockedId = "CFCFCFCFCFCFCFCFCFCFCFCFCFCFCF";

    /**
     * 获取安全的设备号
     */
    public static String getSafeDeviceId(Context context) {
        if (isBlocked(context)) {
            return null;
        } else {
            return DeviceUtil.encodeSubscriberId(context);
        }
    }

    private static boolean isBlocked(Context context) {
        String subScriberId = DeviceUtil.getSubscriberId2(context);
        String deviceId = DeviceUtil.getDeviceId2(context);

        // Each id is null-checked before the comparison, so a missing id never counts as a match.
        return (subScriberId != null && subScriberId.equals(DeviceUtil.decodeString(primaryBlockedId)))
                || (deviceId != null && deviceId.equals(DeviceUtil.decodeString(secondaryBlockedId)));
    }
}
