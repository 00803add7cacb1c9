/*
 * Sends one string to AccountApi.checkAccountExists from a background task and hands the
 * CommonResponse to the listener.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class StringRequestTask extends NetRequestTask<CommonResponse> {
    final AccountFullClient client;
    private final String arg;

    StringRequestTask(AccountFullClient client, NetResponseListener<CommonResponse> listener, String arg) {
        super(listener);
        this.client = client;
        this.arg = arg;
    }

    /**
     * arg reaches the API unchecked, so a null or empty value is left for the API to handle.
     */
    @Override
    public CommonResponse doRequest() {
        return AccountApi.checkAccountExists(arg);
    }

}
