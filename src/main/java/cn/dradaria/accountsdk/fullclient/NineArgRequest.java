/*
 * Wraps one AccountApi.fetchBindEmailOnce call as a NetRequestTask. The constructor hands the
 * listener to super and keeps eight strings and forceUpdate in final fields. doRequest makes the
 * call through hasLooper and returns the response.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class NineArgRequest extends NetRequestTask {

    final AccountFullClient client;
    /**
     * The strings are told apart only by position, so swapping two same-typed constructor
     * arguments compiles but sends them to the wrong parameters.
     */
    private final String first, second, third, fourth, fifth, sixth, seventh, eighth;
    private final int intValue;

    /**
     * Unlike EightStringIntRequest, all eight strings come before forceUpdate here, matching
     * fetchBindEmailOnce.
     */
    NineArgRequest(AccountFullClient client, NetResponseListener listener, String first, String second, String third,
                   String fourth, String fifth, String sixth, String seventh, String eighth, int forceUpdate) {
        super(listener);
        this.client = client;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.intValue = forceUpdate;
    }

    public CommonResponse hasLooper() {
        return AccountApi.fetchBindEmailOnce(first, second, third, fourth, fifth, sixth, seventh, eighth,
                intValue);
    }

    /**
     * Adds nothing to hasLooper; the two return the same object.
     */
    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
