/*
 * Wraps one AccountApi.checkModifyEmail call as a NetRequestTask: the constructor keeps mobile,
 * and doRequest runs the call through hasLooper and returns its CommonResponse.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringRequest extends NetRequestTask {

    final AccountFullClient client;
    private final String first;

    StringRequest(AccountFullClient client, NetResponseListener listener, String mobile) {
        super(listener);
        this.client = client;
        this.first = mobile;
    }

    /**
     * mobile is forwarded as given; nothing here checks it for null or empty.
     */
    public CommonResponse hasLooper() {
        return AccountApi.checkModifyEmail(first);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
