package cn.dradaria.analytics.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.dradaria.analytics.handler.Config2;

public class PackageUtils {

    /**
     * Example: an offset of 500 and a value of 1000 give 1500.
     */
    public static long toServerTime(long value) {
        return Config2.serverTimeOffset + value;
    }


    /**
     * trafficcontroll是否安装
     */
    public static boolean isTrafficControlInstalled(Context context) {
        boolean installed = isPackageInstalled(context, "cn.dradaria.trafficcontrol");
        Logger2.info("isTrafficControlInstalled:" + installed);
        return installed;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return getPackageInfo2(context, packageName) != null;
    }

    private static PackageInfo getPackageInfo2(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 16384);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.info("getPackageInfo:" + e.toString());
        }
        return packageInfo;
    }


    /**
     * True when the cn.dradaria.accounts package is installed.
     */
    public static boolean isNubiaRom(Context context) {
        boolean installed = isPackageInstalled(context, "cn.dradaria.accounts");
        Logger2.info("isNubiaRom:" + installed);
        return installed;
    }


    /**
     * 是否可以数据交给TrafficControl
     */
    public static boolean canTransferToTrafficControl(Context context) {
        boolean result = false;
        try {
            String sdkVersionName = Config2.sdkVersion;
            PackageInfo packageInfo = getPackageInfo2(context, "cn.dradaria.trafficcontrol");
            if (packageInfo != null) {
                String trafficControlVersionName = packageInfo.versionName;
                // Versions are compared as integers after the dots are removed: "2.0.0" gives 200
                // and "2.1.3" gives 213. A null or non-numeric name throws and ends in false.
                int trafficControlCode = Integer.parseInt(trafficControlVersionName.replace(".", ""));
                int sdkCode = Integer.parseInt(sdkVersionName.replace(".", ""));
                result = trafficControlCode >= sdkCode;
                Logger2.info("canTransferDataToTrafficControl:" + result + ",trafficControlCode:" + trafficControlCode + ",sdkCode:" + sdkCode);
            }
        } catch (Exception e) {
            // Any failure leaves result false.
            Logger2.error("canTransferDataToTrafficControl:" + e.toString());
        }
        return result;
    }

}
