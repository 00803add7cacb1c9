/*
 * Wraps one AccountApi.changeRealIdentity call as a NetRequestTask: the constructor keeps certId,
 * certName and pwEnc, and doRequest runs the call through hasLooper and returns its
 * CommonResponse.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringTripleRequestC extends NetRequestTask {

    final AccountFullClient client;
    private final String first, second, third;

    StringTripleRequestC(AccountFullClient client, NetResponseListener listener, String certId, String certName,
                         String pwEnc) {
        super(listener);
        this.client = client;
        this.first = certId;
        this.second = certName;
        this.third = pwEnc;
    }

    /**
     * A fixed 1 is always the fourth argument, so callers cannot choose it; the three strings go
     * in constructor order.
     */
    public CommonResponse hasLooper() {
        return AccountApi.changeRealIdentity(first, second, third, 1);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
