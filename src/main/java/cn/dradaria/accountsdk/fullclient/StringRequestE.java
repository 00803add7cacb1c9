/*
 * Wraps one AccountApi.fetchSmsCodeType2 call as a NetRequestTask: the constructor keeps openId,
 * and doRequest runs the call through hasLooper and returns its CommonResponse.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringRequestE extends NetRequestTask {

    final AccountFullClient client;
    private final String first;

    StringRequestE(AccountFullClient client, NetResponseListener listener, String openId) {
        super(listener);
        this.client = client;
        this.first = openId;
    }

    /**
     * The stored openId is the only argument; nothing here checks it before the call.
     */
    public CommonResponse hasLooper() {
        return AccountApi.fetchSmsCodeType2(first);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
