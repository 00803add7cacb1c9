/*
 * Sends one string plus the fixed value 1 to AccountApi.verifyUserFirst from a background task and
 * hands the CommonResponse to the listener.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class AlternateTypedRequestTask extends NetRequestTask<CommonResponse> {
    final AccountFullClient client;

    private final String arg;

    AlternateTypedRequestTask(AccountFullClient client, NetResponseListener<CommonResponse> listener, String arg) {
        super(listener);
        this.client = client;
        this.arg = arg;
    }

    /**
     * The 1 is hard-coded here, so callers cannot change it through the constructor.
     */
    @Override
    public CommonResponse doRequest() {
        return AccountApi.verifyUserFirst(arg, 1);
    }

}
