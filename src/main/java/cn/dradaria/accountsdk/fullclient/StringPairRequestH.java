/*
 * Wraps one AccountApi.fetchEmailType3 call as a NetRequestTask: the constructor keeps email and
 * code, and doRequest runs the call through hasLooper.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringPairRequestH extends NetRequestTask {

    final AccountFullClient client;
    private final String first, second;

    StringPairRequestH(AccountFullClient client, NetResponseListener listener, String email, String code) {
        super(listener);
        this.client = client;
        this.first = email;
        this.second = code;
    }

    /**
     * A fixed empty string fills the middle parameter, so callers supply only email and code,
     * which become the first and third arguments.
     */
    public CommonResponse hasLooper() {
        return AccountApi.fetchEmailType3(first, "", second);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
