package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class SingleTypedRequestTask extends NetRequestTask<CommonResponse> {
    final AccountFullClient client;

    private final String arg;

    SingleTypedRequestTask(AccountFullClient client, NetResponseListener<CommonResponse> listener, String arg) {
        super(listener);
        this.client = client;
        this.arg = arg;
    }

    /**
     * Called on the background thread; the single argument goes to fetchSmsCodeType1 unchanged,
     * and the response reaches the listener.
     */
    @Override
    public CommonResponse doRequest() {
        return AccountApi.fetchSmsCodeType1(arg);
    }

}
