/*
 * Wraps one AccountApi.fetchSupplementEmailAlt call as a NetRequestTask: the constructor keeps
 * email, imageCode and captchaId, and doRequest runs the call through hasLooper and returns its
 * CommonResponse.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringTripleRequestB extends NetRequestTask {

    final AccountFullClient client;

    private final String first, second, third;

    StringTripleRequestB(AccountFullClient client, NetResponseListener listener, String email, String imageCode,
                         String captchaId) {
        super(listener);
        this.client = client;
        this.first = email;
        this.second = imageCode;
        this.third = captchaId;
    }

    /**
     * Arguments keep constructor order, email first and captchaId last; the response is returned
     * as is.
     */
    public CommonResponse hasLooper() {
        return AccountApi.fetchSupplementEmailAlt(first, second, third);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
