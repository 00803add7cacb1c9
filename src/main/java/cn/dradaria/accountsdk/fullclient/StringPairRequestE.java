/*
 * Wraps one AccountApi.checkSmsCodeLogin call as a NetRequestTask: the constructor keeps mobile
 * and smscode, and doRequest runs the call through hasLooper.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringPairRequestE extends NetRequestTask {

    final AccountFullClient client;
    private final String first, second;

    StringPairRequestE(AccountFullClient client, NetResponseListener listener, String mobile, String smscode) {
        super(listener);
        this.client = client;
        this.first = mobile;
        this.second = smscode;
    }

    /**
     * mobile is the first argument and smscode the second; the CommonResponse from
     * checkSmsCodeLogin is returned unchanged.
     */
    public CommonResponse hasLooper() {
        return AccountApi.checkSmsCodeLogin(first, second);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
