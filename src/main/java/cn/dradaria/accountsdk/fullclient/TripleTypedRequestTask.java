package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class TripleTypedRequestTask extends NetRequestTask<CommonResponse> {
    final AccountFullClient client;
    private final String firstArg;
    private final String secondArg;
    private final String thirdArg;

    TripleTypedRequestTask(AccountFullClient client, NetResponseListener<CommonResponse> listener, String firstArg, String secondArg, String thirdArg) {
        super(listener);
        this.client = client;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Called on the background thread. The three arguments reach fetchModifyEmailAgain in
     * constructor order, so a call site that swaps them sends a different request.
     */
    @Override
    public CommonResponse doRequest() {
        return AccountApi.fetchModifyEmailAgain(firstArg, secondArg, thirdArg);
    }

}
