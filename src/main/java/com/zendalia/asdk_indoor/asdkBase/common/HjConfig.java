/*
 * Holds process-wide SDK settings in static fields. They are filled once when the class loads, in
 * textual order: the app values and pk first, then the overrides from the zendalia_ad properties,
 * then the device and app constants taken from the HjUIUtils, HjSystemUtils, HjNetworkUtils,
 * CuidUtils and KeyUtil helpers. init later sets the app id and can replace SDK_VERSION with a
 * value saved in shared preferences. The debug flags are private strings read only through boolean
 * accessors.
 */
package com.zendalia.asdk_indoor.asdkBase.common;

import com.zendalia.asdk_indoor.asdkBase.common.utils.CuidUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjAdFileUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjNetworkUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjSystemUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.HjUIUtils;
import com.zendalia.asdk_indoor.asdkBase.common.utils.KeyUtil;

import java.util.Properties;

public class HjConfig {

    /**
     * app相关参数
     */
    public static String mAppId = "";
    public static final String SDK_NAME = "ASDK";
    public static String SDK_VERSION = "8101.6.5";
    public static String SDK_CHANNEL = "1";
    private static String isDebug = "0";
    private static String isJointDebug = "0";
    private static String isMonkeyTest = "0";

    /**
     * Evaluated before the static block below, so the properties file cannot affect it.
     */
    public static final String pk = HjUIUtils.getSdkPk();
    public static final String OS_TYPE = "Android";

    public static boolean UPDATA = true;
    //缓存超时时间 默认24小时
    public static long expiration_time = 1000 * 60 * 60 * 24;

    static {
        // Runs after the fields above and before the device constants below. Without the zendalia_ad
        // properties the defaults stay. Flags count as on only when exactly "1", and any updata
        // value other than "1" turns UPDATA off.
        Properties properties = HjAdFileUtils.getProperties("zendalia_ad");
        if (properties != null) {
            isDebug = properties.getProperty("isDebug", "0");
            isJointDebug = properties.getProperty("isJointDebug", "0");
            isMonkeyTest = properties.getProperty("isMonkeyTest", "0");
            SDK_CHANNEL = properties.getProperty("channel_id", "1");
            UPDATA = properties.getProperty("updata", "1").equals("1");
        }
    }

    /**
     * 设备相关常量
     */
    public static final String APP_VER = HjUIUtils.getAppVer();
    /**
     * Runs during class initialization, so HjUIUtils.getContext() must already return a context
     * the first time HjConfig is touched.
     */
    public static final String APP_PACKAGE_NAME = HjUIUtils.getContext().getPackageName();
    public static final int DEVICE_TYPE = HjSystemUtils.getDeviceType();
    public static final String OS_VER = HjSystemUtils.getOSVersion();
    public static final String VENDOR = HjSystemUtils.getVendor();
    public static final String MODEL = HjSystemUtils.getDeviceModel();
    public static final String ANDROID_ID = HjSystemUtils.getAndroidID();
    public static final String IMEI = HjNetworkUtils.getIMEI(3);
    /**
     * MD5 of whatever IMEI value the line above obtained.
     */
    public static final String IMEI_MD5 = KeyUtil.getMD5(IMEI);
    public static final String IMSI = HjSystemUtils.getIMSI();
    public static final String MAC = HjNetworkUtils.getMacAddress();
    public static final String DEVICE = HjSystemUtils.getDevice();
    public static final String CUID = CuidUtils.getCuid();
    public static final String CLIENT_ID = HjSystemUtils.getClientID();
    public static final String DEVICE_ID = HjSystemUtils.getDeviceID();
    /**
     * The platform SDK level as a string, for example 29 becomes "29".
     */
    public static final String OS_VER_INT = HjSystemUtils.getSDK_INT() + "";
    public static final float DPI = HjUIUtils.getDPI();
    public static final double DeviceDPI = HjUIUtils.getDeviceDPI();

    /**
     * asdk主动调用
     */
    public static void init(String app_id) {
        HjConfig.mAppId = app_id;
        // Replaces the version with the one stored under "sdk_version" in shared preferences, or
        // keeps the current value when none is stored.
        SDK_VERSION = HjUIUtils.getSp().getString("sdk_version", SDK_VERSION);
    }

    public static boolean isDebug() {
        // Only the exact string "1" counts as on, so values such as "true" or "yes" read as off.
        return "1".equals(isDebug);
    }

    public static boolean isJointDebug() {
        return "1".equals(isJointDebug);
    }

    public static boolean isMonkeyTest() {
        return "1".equals(isMonkeyTest);
    }

}
