/*
 * Wraps one AccountApi.setInfoType0 call as a NetRequestTask. The constructor hands the listener
 * to super and keeps openId, code and deviceId. doRequest runs the call through hasLooper and
 * returns its CommonResponse.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringTripleRequestE extends NetRequestTask {

    final AccountFullClient client;
    private final String first, second, third;

    /**
     * Same three values as StringTripleRequestD, sent to setInfoType0 instead.
     */
    StringTripleRequestE(AccountFullClient client, NetResponseListener listener, String openId, String code,
                         String deviceId) {
        super(listener);
        this.client = client;
        this.first = openId;
        this.second = code;
        this.third = deviceId;
    }

    /**
     * The strings go in constructor order, openId first and deviceId last, and are not checked
     * here.
     */
    public CommonResponse hasLooper() {
        return AccountApi.setInfoType0(first, second, third);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
