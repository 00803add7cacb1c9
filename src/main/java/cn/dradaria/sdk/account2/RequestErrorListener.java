/*
 * Passes a non-zero failure flag for the current request on as the result code itself. For
 * example, flag 7 reaches the callback as 7 unless packet JSON overrides it. The exception is not
 * used.
 */
package cn.dradaria.sdk.account2;

import cn.dradaria.sdk.net.FailureListener;

class RequestErrorListener implements FailureListener {
    final BaseRequest request;

    RequestErrorListener(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(int id, int flag, Exception e) {
        if (id == request.requestId && flag != 0)
            request.dispatchResult(request.response, flag, null);
    }
}
