/*
 * Sends one string plus the fixed value 0 to AccountApi.verifyUserOnce from a background task and
 * hands the CommonResponse to the listener.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class ZeroTypedRequestTask extends NetRequestTask<CommonResponse> {
    final AccountFullClient client;
    private final String arg;

    ZeroTypedRequestTask(AccountFullClient client, NetResponseListener<CommonResponse> listener, String arg) {
        super(listener);
        this.client = client;
        this.arg = arg;
    }

    /**
     * If the task is cancelled before the base class posts this response, the response is dropped
     * and the listener is not called.
     */
    @Override
    public CommonResponse doRequest() {
        return AccountApi.verifyUserOnce(arg, 0);
    }

}
