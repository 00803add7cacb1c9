/*
 * Sends two strings to AccountApi.checkUserVerifySms from a background task and hands the
 * CommonResponse to the listener.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class PairRequestTask extends NetRequestTask<CommonResponse> {
    final AccountFullClient client;
    private final String firstArg;
    private final String secondArg;

    PairRequestTask(AccountFullClient client, NetResponseListener<CommonResponse> listener, String firstArg, String secondArg) {
        super(listener);
        this.client = client;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * The arguments go to the API in constructor order, so swapping them at a call site changes
     * the request; this runs on the worker thread.
     */
    @Override
    public CommonResponse doRequest() {
        return AccountApi.checkUserVerifySms(firstArg, secondArg);
    }

}
