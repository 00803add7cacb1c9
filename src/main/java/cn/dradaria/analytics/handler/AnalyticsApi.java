package cn.dradaria.analytics.handler;

import android.content.Context;
import android.text.TextUtils;

import cn.dradaria.analytics.util.Logger2;
import cn.dradaria.analytics.util.PackageUtils;
import cn.dradaria.trafficcontrol.interfaces.ResultCallback;

import java.util.List;

/**
 * Static entry point for apps. initialize2 must run before reportData has any effect.
 */
public class AnalyticsApi {
    private static boolean initialized = false;
    /**
     * @param context 请传递Application Context
     * @throws IllegalArgumentException 如果出现参数错误
     */
    public static void initialize2(Context context, String appId, String appKey, String channelId, ResultCallback callback) {
        if (context == null) {
            throw new java.lang.IllegalArgumentException("initialize() context is null!");
        }

        // All three ids are required. Null and empty strings are rejected alike.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)
                ||  TextUtils.isEmpty(channelId)) {
            throw new java.lang.IllegalArgumentException("appID,appKey or channel is empty.");
        }

        Context appContext = context.getApplicationContext();
        // These Config2 fields are overwritten on every call. ReportBatcher reads appId from here,
        // and an empty appId makes it send nothing.
        Config2.packageName = appContext.getPackageName();
        Config2.appId = appId;
        Config2.appKey = appKey;
        Config2.channel = channelId;
        // The manager is initialised once per process. Later calls only refresh the config and
        // fetch again.
        if(!initialized) {
            AnalyticsManager.getInstance().init(appContext);
        }
        initialized = true;
        // The callback is always invoked, either synchronously or from the executor, so it must
        // not be null.
        checkAndFetch(appContext, Config2.packageName, callback);
    }


    public static void reportData(Context context, List<String> data) {
        // Null or empty lists stop here and never reach the manager.
        if (data == null || data.size() == 0) {
            return;
        }
        AnalyticsManager.getInstance().onAppLaunch(context, data);
    }

    /**
     * 拉取白名单
     */
    private static void fetchWhiteSheet(Context context, String key, ResultCallback callback) {
        Logger2.info("NubiaAnalytic", "fetchWhiteSheet");
        AnalyticsManager.getInstance().fetchWhiteSheet(context, new WhiteSheetCallback(callback, key));
    }

    /**
     * Repeats the factory's three checks. If any fails, the caller gets onResult(false, "") at
     * once.
     */
    private static void checkAndFetch(Context context, String key, ResultCallback callback) {
        boolean canTransfer = PackageUtils.isTrafficControlInstalled(context)
                && PackageUtils.isNubiaRom(context)
                && PackageUtils.canTransferToTrafficControl(context);
        if (canTransfer) {
            fetchWhiteSheet(context, key, callback);
        }else{
            callback.onResult(false,"");
        }
    }


}
