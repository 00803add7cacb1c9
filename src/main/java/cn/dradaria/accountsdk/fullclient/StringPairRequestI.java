/*
 * Wraps one AccountApi.checkActiveEmailType4 call as a NetRequestTask: the constructor keeps email
 * and code, and doRequest runs the call through hasLooper.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringPairRequestI extends NetRequestTask {

    final AccountFullClient client;
    private final String first, second;

    StringPairRequestI(AccountFullClient client, NetResponseListener listener, String email, String code) {
        super(listener);
        this.client = client;
        this.first = email;
        this.second = code;
    }

    /**
     * email goes first and code second; the CommonResponse is returned without inspection.
     */
    public CommonResponse hasLooper() {
        return AccountApi.checkActiveEmailType4(first, second);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
