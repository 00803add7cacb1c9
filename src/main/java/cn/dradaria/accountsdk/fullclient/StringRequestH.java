/*
 * Wraps one AccountApi.fetchEmailType4Again call as a NetRequestTask: the constructor keeps email,
 * and doRequest runs the call through hasLooper and returns its CommonResponse.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringRequestH extends NetRequestTask {

    final AccountFullClient client;
    private final String first;

    StringRequestH(AccountFullClient client, NetResponseListener listener, String email) {
        super(listener);
        this.client = client;
        this.first = email;
    }

    /**
     * email is the only argument; the CommonResponse is returned without inspection.
     */
    public CommonResponse hasLooper() {
        return AccountApi.fetchEmailType4Again(first);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
