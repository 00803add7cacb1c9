/*
 * Wraps one AccountApi.checkBindEmail call as a NetRequestTask: the constructor keeps smsCode and
 * code, and doRequest runs the call through hasLooper.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringPairRequestB extends NetRequestTask {

    final AccountFullClient client;
    private final String first, second;

    StringPairRequestB(AccountFullClient client, NetResponseListener listener, String smsCode, String code) {
        super(listener);
        this.client = client;
        this.first = smsCode;
        this.second = code;
    }

    /**
     * smsCode is passed first and code second; the CommonResponse, or any exception, reaches the
     * caller unchanged.
     */
    public CommonResponse hasLooper() {
        return AccountApi.checkBindEmail(first, second);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
