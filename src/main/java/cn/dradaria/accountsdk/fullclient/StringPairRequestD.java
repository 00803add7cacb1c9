/*
 * Wraps one AccountApi.checkSupplementEmail call as a NetRequestTask: the constructor keeps email
 * and code, and doRequest runs the call through hasLooper.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringPairRequestD extends NetRequestTask {

    final AccountFullClient client;
    private final String first, second;

    StringPairRequestD(AccountFullClient client, NetResponseListener listener, String email, String code) {
        super(listener);
        this.client = client;
        this.first = email;
        this.second = code;
    }

    /**
     * email and code are forwarded in that order, and the response is returned without inspection.
     */
    public CommonResponse hasLooper() {
        return AccountApi.checkSupplementEmail(first, second);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
