package cn.dradaria.sdk.config;

import android.content.Context;

import cn.dradaria.accountsdk.fullclient.AccountFullClient;
import cn.dradaria.accountsdk.http.util.HttpRequestorParams;

/**
 * The sign-in client of the host, made on first use with the host's keys.
 */
public class AccountHelper {

    public static AccountFullClient getAccountClient(Context context) {
        return AccountFullClient.get(context, SdkConfig.getSignSecret(), SdkConfig.getAesKey(),
                new HttpRequestorParams(), SdkConfig.isTestServer() ? 1 : 2, SdkConfig.isTestServer(),
                String.valueOf(SdkConfig.getGameId()));
    }

    public static AccountFullClient getInstance(Context context) {
        return getAccountClient(context);
    }
}
