/*
 * Builds the query parameters that every content request carries, from the app's own package data.
 * One instance per process holds the application context. appendCommonParameter reads the app id
 * from manifest meta-data and the version name afresh on each call, encodes both, and appends them
 * to the url.
 */
package com.zendalia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

/**
 * Query parameters sent with every content request: the app id (manifest meta-data
 * APP_MONITOR_APPID, the one NetTaskManager reads) and the app's version.
 */
public class CommonInfoProducer {
    private static CommonInfoProducer instance;
    private final Context context;

    private CommonInfoProducer(Context context) {
        // The application context is kept rather than the caller's, so the long-lived singleton
        // does not hold on to a shorter-lived context.
        this.context = context.getApplicationContext();
    }

    /**
     * The context of the first call builds the instance; contexts passed later are ignored.
     */
    public static synchronized CommonInfoProducer getInstance(Context context) {
        if (instance == null) {
            instance = new CommonInfoProducer(context);
        }
        return instance;
    }

    /**
     * Empty when the manifest has no APP_MONITOR_APPID entry.
     */
    public String getAppId() {
        try {
            Bundle metaData = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.get("APP_MONITOR_APPID") != null) {
                // toString lets a meta-data value stored as a number come back as text as well.
                return metaData.get("APP_MONITOR_APPID").toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns an empty string when the package cannot be found.
     */
    private String getVersion() {
        try {
            return this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String appendCommonParameter(String url) {
        // The separator depends on whether the url already has a query: "a" becomes
        // "a?appid=…&version=…", while "a?b=1" becomes "a?b=1&appid=…&version=…".
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "appid=" + Uri.encode(getAppId()) + "&version=" + Uri.encode(getVersion());
    }
}
