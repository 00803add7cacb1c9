/*
 * Wraps one AccountApi.fetchEmailType3Again call as a NetRequestTask: the constructor keeps email,
 * and doRequest runs the call through hasLooper and returns its CommonResponse.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringRequestI extends NetRequestTask {

    final AccountFullClient client;
    private final String first;

    StringRequestI(AccountFullClient client, NetResponseListener listener, String email) {
        super(listener);
        this.client = client;
        this.first = email;
    }

    /**
     * email goes through unchanged; no null or empty check is made here.
     */
    public CommonResponse hasLooper() {
        return AccountApi.fetchEmailType3Again(first);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
