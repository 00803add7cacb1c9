/*
 * Callback for the background re-initialization that dispatchResult starts on code 2. It only logs
 * success for code 0 or failure otherwise under the request's tag, and ignores the data.
 */
package cn.dradaria.sdk.account2;

import cn.dradaria.sdk.ResultCallback;
import cn.dradaria.sdk.util.Logger2;

class InitCallback extends ResultCallback {
    final BaseRequest request;

    InitCallback(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void onResult(int responseCode, Object data) {
        String msg = responseCode == 0 ? "init success" : "init failure";
        Logger2.debug(request.tag, msg);
    }
}
