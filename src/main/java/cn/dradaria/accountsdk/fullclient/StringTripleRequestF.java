/*
 * Wraps one AccountApi.fetchEmailByCaptcha call as a NetRequestTask: the constructor keeps email,
 * imageCode and captchaId, and doRequest runs the call through hasLooper and returns its
 * CommonResponse.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringTripleRequestF extends NetRequestTask {

    final AccountFullClient client;
    private final String first, second, third;

    StringTripleRequestF(AccountFullClient client, NetResponseListener listener, String email, String imageCode,
                         String captchaId) {
        super(listener);
        this.client = client;
        this.first = email;
        this.second = imageCode;
        this.third = captchaId;
    }

    /**
     * email, imageCode and captchaId are forwarded in that order; the CommonResponse is returned
     * without inspection.
     */
    public CommonResponse hasLooper() {
        return AccountApi.fetchEmailByCaptcha(first, second, third);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
