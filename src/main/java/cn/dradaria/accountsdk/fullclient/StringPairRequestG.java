/*
 * Wraps one AccountApi.checkSmsCodeType2 call as a NetRequestTask: the constructor keeps mobile
 * and pwdEnc, and doRequest runs the call through hasLooper.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringPairRequestG extends NetRequestTask {

    final AccountFullClient client;
    private final String first, second;

    StringPairRequestG(AccountFullClient client, NetResponseListener listener, String mobile, String pwdEnc) {
        super(listener);
        this.client = client;
        this.first = mobile;
        this.second = pwdEnc;
    }

    /**
     * mobile goes first and pwdEnc second, forwarded as given with no checks, and the response
     * returns unchanged.
     */
    public CommonResponse hasLooper() {
        return AccountApi.checkSmsCodeType2(first, second);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
