/*
 * Wraps one AccountApi.thirdAccountLogin call as a NetRequestTask. The constructor passes the
 * listener to super and keeps phone, serverTime, code, passwordEnc, openId and type. doRequest
 * sends them through hasLooper.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class FiveStringIntRequest extends NetRequestTask {

    final AccountFullClient client;
    private final String first, second, third, fourth, fifth;
    private final int intValue;

    FiveStringIntRequest(AccountFullClient client, NetResponseListener listener, String phone,
                         String serverTime, String code, String passwordEnc, String openId, int type) {
        super(listener);
        this.client = client;
        this.first = phone;
        this.second = serverTime;
        this.third = code;
        this.fourth = passwordEnc;
        this.fifth = openId;
        this.intValue = type;
    }

    /**
     * Arguments go in constructor order with type last; the response and any exception from
     * thirdAccountLogin come back unchanged.
     */
    public CommonResponse hasLooper() {
        return AccountApi.thirdAccountLogin(first, second, third, fourth, fifth, intValue);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
