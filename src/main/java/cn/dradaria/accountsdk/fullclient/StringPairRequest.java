/*
 * Wraps one AccountApi.checkPassword call as a NetRequestTask: the constructor keeps mobile and
 * smsCode, and doRequest runs the call through hasLooper.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringPairRequest extends NetRequestTask {

    final AccountFullClient client;
    private final String first, second;

    StringPairRequest(AccountFullClient client, NetResponseListener listener, String mobile, String smsCode) {
        super(listener);
        this.client = client;
        this.first = mobile;
        this.second = smsCode;
    }

    /**
     * mobile is the first argument and smsCode the second; the response comes back unchanged.
     */
    public CommonResponse hasLooper() {
        return AccountApi.checkPassword(first, second);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
