/*
 * Wraps one AccountApi.unbindThirdAccount call as a NetRequestTask: the constructor keeps openId
 * and type, and doRequest sends them through hasLooper.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringIntRequest extends NetRequestTask {

    final AccountFullClient client;
    private final String first;
    private final int intValue;

    StringIntRequest(AccountFullClient client, NetResponseListener listener, String openId, int type) {
        super(listener);
        this.client = client;
        this.first = openId;
        this.intValue = type;
    }

    /**
     * openId goes first and type second; the response is returned unchanged, with no null check.
     */
    public CommonResponse hasLooper() {
        return AccountApi.unbindThirdAccount(first, intValue);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
