/*
 * Wraps one AccountApi.setInfoLogin call as a NetRequestTask: the constructor keeps openId, code
 * and deviceId, and doRequest runs the call through hasLooper and returns its CommonResponse.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringTripleRequestD extends NetRequestTask {

    final AccountFullClient client;
    private final String first, second, third;

    StringTripleRequestD(AccountFullClient client, NetResponseListener listener, String openId, String code,
                         String deviceId) {
        super(listener);
        this.client = client;
        this.first = openId;
        this.second = code;
        this.third = deviceId;
    }

    /**
     * openId, code and deviceId go in constructor order; the response or any exception reaches the
     * caller unchanged.
     */
    public CommonResponse hasLooper() {
        return AccountApi.setInfoLogin(first, second, third);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
