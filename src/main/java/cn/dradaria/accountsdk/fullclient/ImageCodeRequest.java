/*
 * Wraps one AccountApi.fetchCaptchaImage call as a NetRequestTask; unlike the other requests in
 * this package, its result is an ImageCodeResponse rather than a CommonResponse, and doRequest
 * returns it through hasLooper.
 */
package cn.dradaria.accountsdk.fullclient;

import cn.dradaria.accountsdk.http.NetRequestTask;
import cn.dradaria.accountsdk.http.NetResponseListener;
import cn.dradaria.accountsdk.http.model.ImageCodeResponse;
import cn.dradaria.accountsdk.http.util.AccountApi;

class ImageCodeRequest extends NetRequestTask {

    final AccountFullClient client;
    private final int intValue, secondInt;

    /**
     * width is stored in intValue and height in secondInt, and they go to fetchCaptchaImage in
     * that order.
     */
    ImageCodeRequest(AccountFullClient client, NetResponseListener listener, int width, int height) {
        super(listener);
        this.client = client;
        this.intValue = width;
        this.secondInt = height;
    }

    public ImageCodeResponse hasLooper() {
        return AccountApi.fetchCaptchaImage(intValue, secondInt);
    }

    @Override
    public Object doRequest() {
        return hasLooper();
    }

}
