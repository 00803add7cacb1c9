package cn.dradaria.sdk.config;

import android.content.Context;

import cn.dradaria.accountsdk.fullclient.AccountFullClient;
import cn.dradaria.accountsdk.http.util.HttpRequestorParams;

/**
 * The sign-in client of the host, made on first use with the host's keys.
 */
public class AccountHelper {

    public static AccountFullClient getAccountClient(Context context) {
        return AccountFullClient.get(context, SdkConfig.getAccountAppKey(),
                SdkConfig.getAccountAppSecret(), new HttpRequestorParams(), 2, SdkConfig.isTestServer(),
                "nbgame");
    }

    public static AccountFullClient getInstance(Context context) {
        return getAccountClient(context);
    }
}
