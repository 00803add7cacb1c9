/*
 * Wraps one AccountApi.fetchBindEmailRetry call as a NetRequestTask. Six strings and type are kept
 * in final fields at construction. doRequest makes the call through hasLooper and returns the
 * response as an Object.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class SevenArgRequest extends NetRequestTask {

    final AccountFullClient client;
    private final String first, second, third, fourth, fifth, sixth;
    /**
     * Because every field is final, one instance always sends the same values; different input
     * needs a new instance.
     */
    private final int intValue;

    SevenArgRequest(AccountFullClient client, NetResponseListener listener, String first, String second, String third,
                    String fourth, String fifth, String sixth, int type) {
        super(listener);
        this.client = client;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.intValue = type;
    }

    public CommonResponse hasLooper() {
        // Forwards them by position to fetchBindEmailRetry, which sends the bind email again; the
        // response and any exception reach the caller untouched.
        return AccountApi.fetchBindEmailRetry(first, second, third, fourth, fifth, sixth, intValue);
    }

    /**
     * Returns hasLooper's result typed as Object.
     */
    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
