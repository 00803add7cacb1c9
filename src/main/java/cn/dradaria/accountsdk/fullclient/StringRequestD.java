/*
 * Wraps one AccountApi.getRealIdentity call as a NetRequestTask: the constructor keeps openId, and
 * doRequest runs the call through hasLooper and returns its CommonResponse.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringRequestD extends NetRequestTask {

    final AccountFullClient client;
    private final String first;

    StringRequestD(AccountFullClient client, NetResponseListener listener, String openId) {
        super(listener);
        this.client = client;
        this.first = openId;
    }

    /**
     * openId is passed unchanged, and the response is returned without inspection.
     */
    public CommonResponse hasLooper() {
        return AccountApi.getRealIdentity(first);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
