/*
 * Wraps one AccountApi.bindNewMobile call as a NetRequestTask. The constructor hands the listener
 * to super and keeps the arguments in final fields. doRequest later makes the call through
 * hasLooper and returns its CommonResponse.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class EightStringIntRequest extends NetRequestTask {

    final AccountFullClient client;
    private final String first, second, third, fourth, fifth, sixth, seventh, eighth;
    private final int intValue;

    /**
     * securityInfoId comes after forceUpdate in the parameter list and is stored in eighth, so it
     * is the last argument bindNewMobile receives.
     */
    EightStringIntRequest(AccountFullClient client, NetResponseListener listener, String first, String second,
                          String third, String fourth, String fifth, String sixth, String seventh, int forceUpdate,
                          String securityInfoId) {
        super(listener);
        this.client = client;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.intValue = forceUpdate;
        this.eighth = securityInfoId;
    }

    public CommonResponse hasLooper() {
        return AccountApi.bindNewMobile(first, second, third, fourth, fifth, sixth, seventh, intValue,
                eighth);
    }

    /**
     * Returns the same response hasLooper gives, typed as Object.
     */
    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
