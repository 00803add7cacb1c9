/*
 * Wraps one AccountApi.checkSmsCode call as a NetRequestTask: the constructor keeps email,
 * emailCode and type, and doRequest runs the call through hasLooper.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringPairIntRequest extends NetRequestTask {

    final AccountFullClient client;
    private final String first, second;
    private final int intValue;

    StringPairIntRequest(AccountFullClient client, NetResponseListener listener, String email, String emailCode,
                         final int type) {
        super(listener);
        this.client = client;
        this.first = email;
        this.second = emailCode;
        this.intValue = type;
    }

    /**
     * email, emailCode and type go to checkSmsCode in that order, and its CommonResponse is
     * returned as is.
     */
    public CommonResponse hasLooper() {
        return AccountApi.checkSmsCode(first, second, intValue);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
