/*
 * Wraps one AccountApi.fetchSmsCodeType0 call as a NetRequestTask: the constructor keeps phone,
 * and doRequest runs the call through hasLooper and returns its CommonResponse.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringRequestB extends NetRequestTask {

    final AccountFullClient client;
    private final String first;

    StringRequestB(AccountFullClient client, NetResponseListener listener, String phone) {
        super(listener);
        this.client = client;
        this.first = phone;
    }

    /**
     * phone is the only argument, passed unchanged; the response or any exception reaches the
     * caller as is.
     */
    public CommonResponse hasLooper() {
        return AccountApi.fetchSmsCodeType0(first);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
