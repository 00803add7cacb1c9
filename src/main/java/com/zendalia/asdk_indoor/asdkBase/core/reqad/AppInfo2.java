/*
 * Collects the app identity for an ad request's app section. An empty id or package name falls
 * back to the configured values. The channel and version are always taken from configuration.
 */
package com.zendalia.asdk_indoor.asdkBase.core.reqad;

import android.text.TextUtils;

import com.zendalia.asdk_indoor.asdkBase.common.HjConfig;

class AppInfo2 {
    String appId;
    String channelId;
    String appVersion;
    String packageName;

    public AppInfo2(String appId, String package_name) {
        if (TextUtils.isEmpty(appId)) {
            this.appId = HjConfig.mAppId;
        } else {
            this.appId = appId;
        }

        if (TextUtils.isEmpty(package_name)) {
            packageName = HjConfig.APP_PACKAGE_NAME;
        } else {
            packageName = package_name;
        }

        channelId = HjConfig.SDK_CHANNEL;
        appVersion = HjConfig.APP_VER;
    }
}
