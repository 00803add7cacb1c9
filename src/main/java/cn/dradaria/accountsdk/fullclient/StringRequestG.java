/*
 * Wraps one AccountApi.fetchSmsCode call as a NetRequestTask: the constructor keeps mobile, and
 * doRequest runs the call through hasLooper and returns its CommonResponse.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringRequestG extends NetRequestTask {

    final AccountFullClient client;
    private final String first;

    StringRequestG(AccountFullClient client, NetResponseListener listener, String mobile) {
        super(listener);
        this.client = client;
        this.first = mobile;
    }

    /**
     * mobile is forwarded as given, and the response or any exception reaches the caller
     * unchanged.
     */
    public CommonResponse hasLooper() {
        return AccountApi.fetchSmsCode(first);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
