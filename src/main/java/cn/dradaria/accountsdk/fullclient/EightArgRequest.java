package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class EightArgRequest extends NetRequestTask {

    final AccountFullClient client;
    private final String first, second, third, fourth, fifth, sixth, seventh;
    private final int intValue;

    /**
     * Seven strings followed by type; the int always goes last to bindExistingAccount.
     */
    EightArgRequest(AccountFullClient client, NetResponseListener listener, String first, String second, String third,
                    String fourth, String fifth, String sixth, String seventh, int type) {
        super(listener);
        this.client = client;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.intValue = type;
    }

    public CommonResponse hasLooper() {
        // The strings are matched only by position, so changing field order changes what
        // bindExistingAccount receives without a compile error.
        return AccountApi.bindExistingAccount(first, second, third, fourth, fifth, sixth, seventh, intValue);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
