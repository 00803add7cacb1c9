/*
 * Wraps one AccountApi.bindThirdAccount call as a NetRequestTask. The constructor passes the
 * listener to super and keeps six strings and an int. doRequest sends them through hasLooper.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class SevenArgRequestB extends NetRequestTask {

    final AccountFullClient client;
    private final String first, second, third, fourth, fifth, sixth;
    private final int intValue;

    SevenArgRequestB(AccountFullClient client, NetResponseListener listener, String first, String second, String third,
                     String fourth, String fifth, String sixth, int intValue) {
        super(listener);
        this.client = client;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.intValue = intValue;
    }

    /**
     * Forwards the values by position with the int last; the CommonResponse and any exception from
     * bindThirdAccount reach the caller unchanged.
     */
    public CommonResponse hasLooper() {
        return AccountApi.bindThirdAccount(first, second, third, fourth, fifth, sixth, intValue);
    }

    /**
     * Delegates to hasLooper and adds no handling of its own.
     */
    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
