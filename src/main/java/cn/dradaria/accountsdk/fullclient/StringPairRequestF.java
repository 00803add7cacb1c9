/*
 * Wraps one AccountApi.checkSmsCodeType0 call as a NetRequestTask. captchaCode and captchaId are
 * stored at construction, and doRequest makes the call through hasLooper and returns its
 * CommonResponse.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringPairRequestF extends NetRequestTask {

    final AccountFullClient client;
    /**
     * first holds captchaCode and second holds captchaId; both are final, so each instance sends
     * one fixed pair.
     */
    private final String first, second;

    /**
     * captchaCode, then captchaId, become the two arguments of checkSmsCodeType0 in that order.
     */
    StringPairRequestF(AccountFullClient client, NetResponseListener listener, String captchaCode, String captchaId) {
        super(listener);
        this.client = client;
        this.first = captchaCode;
        this.second = captchaId;
    }

    public CommonResponse hasLooper() {
        return AccountApi.checkSmsCodeType0(first, second);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
