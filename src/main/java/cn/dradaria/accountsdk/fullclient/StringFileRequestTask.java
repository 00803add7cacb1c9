/*
 * Sends a string and a File to AccountApi.changeAvatar from a background task and hands the
 * CommonResponse to the listener.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.CommonResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

import java.io.File;

class StringFileRequestTask extends NetRequestTask<CommonResponse> {
    final AccountFullClient client;
    private final String arg;
    private final File file;

    StringFileRequestTask(AccountFullClient client, NetResponseListener<CommonResponse> listener, String arg, File file) {
        super(listener);
        this.client = client;
        this.arg = arg;
        this.file = file;
    }

    /**
     * The File reaches changeAvatar only when this runs on the worker thread, not when the task is
     * built.
     */
    @Override
    public CommonResponse doRequest() {
        return AccountApi.changeAvatar(arg, file);
    }

}
