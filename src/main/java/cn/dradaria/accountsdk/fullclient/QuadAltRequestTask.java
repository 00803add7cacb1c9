/*
 * Sends four strings to AccountApi.fetchModifyEmailFirst from a background task. The base
 * NetRequestTask passes the CommonResponse to the listener on the constructing thread's Looper, or
 * on the worker thread if that thread had none.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class QuadAltRequestTask extends NetRequestTask<CommonResponse> {
    final AccountFullClient client;

    private final String firstArg;
    private final String secondArg;
    private final String thirdArg;
    private final String fourthArg;

    QuadAltRequestTask(AccountFullClient client, NetResponseListener<CommonResponse> listener, String firstArg, String secondArg, String thirdArg, String fourthArg) {
        super(listener);
        this.client = client;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    /**
     * All four strings are forwarded unchanged and in constructor order, so each call site must
     * match the API's parameter order.
     */
    @Override
    public CommonResponse doRequest() {
        return AccountApi.fetchModifyEmailFirst(firstArg, secondArg, thirdArg, fourthArg);
    }

}
