package cn.dradaria.analytics.handler;

import android.content.Context;

import cn.dradaria.analytics.api.DataHandler;
import cn.dradaria.analytics.util.Logger2;
import cn.dradaria.analytics.util.PackageUtils;

public class HandlerFactory {
    private static final String TAG = HandlerFactory.class.getSimpleName();

    /**
     * Returns a BinderDataHandler only when all three package checks pass, otherwise null. The
     * checks stop at the first false.
     */
    public static DataHandler create(Context context) {
        BinderDataHandler handler;
        long start = System.currentTimeMillis();
        if (PackageUtils.isTrafficControlInstalled(context) && PackageUtils.isNubiaRom(context) && PackageUtils.canTransferToTrafficControl(context)) {
            //使用上传管理模块(trafficcontroll)来上传埋点
            Logger2.infoWhenEnabled(TAG, "Use BinderDataHandler COST time:" + (System.currentTimeMillis() - start));
            handler = new BinderDataHandler();
        } else {
            Logger2.infoWhenEnabled(TAG, "Use SdkDataHandler COST time:" + (System.currentTimeMillis() - start));
            handler = null;
        }
        return handler;
    }
}
