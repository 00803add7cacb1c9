/*
 * Wraps one AccountApi.fetchBindRelation call as a NetRequestTask: the constructor keeps openId,
 * and doRequest runs the call through hasLooper and returns its CommonResponse.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringRequestC extends NetRequestTask {

    /**
     * first is final, so one instance always queries with the same openId.
     */
    final AccountFullClient client;
    private final String first;

    StringRequestC(AccountFullClient client, NetResponseListener listener, String openId) {
        super(listener);
        this.client = client;
        this.first = openId;
    }

    public CommonResponse hasLooper() {
        return AccountApi.fetchBindRelation(first);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }
}
