/*
 * Wraps one AccountApi.supplementMobile call as a NetRequestTask: the constructor keeps mobile,
 * imageCode and captchaId, and doRequest runs the call through hasLooper and returns its
 * CommonResponse.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringTripleRequest extends NetRequestTask {

    final AccountFullClient client;
    private final String first, second, third;

    StringTripleRequest(AccountFullClient client, NetResponseListener listener, String mobile, String imageCode,
                        String captchaId) {
        super(listener);
        this.client = client;
        this.first = mobile;
        this.second = imageCode;
        this.third = captchaId;
    }

    /**
     * mobile, imageCode and captchaId go in constructor order; all three are Strings, so a swap
     * compiles unnoticed.
     */
    public CommonResponse hasLooper() {
        return AccountApi.supplementMobile(first, second, third);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
