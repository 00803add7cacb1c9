/*
 * Wraps one AccountApi.checkCaptcha call as a NetRequestTask: the constructor keeps openId, and
 * doRequest runs the call through hasLooper and returns its CommonResponse.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringRequestF extends NetRequestTask {

    final AccountFullClient client;
    private final String first;

    StringRequestF(AccountFullClient client, NetResponseListener listener, String openId) {
        super(listener);
        this.client = client;
        this.first = openId;
    }

    /**
     * The value named openId is what checkCaptcha receives, passed unchanged; its response comes
     * back as is.
     */
    public CommonResponse hasLooper() {
        return AccountApi.checkCaptcha(first);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
