/*
 * Forwards a network finish event to the request's onResponse, but only when the id matches the
 * request's current requestId. The flag is ignored.
 */
package cn.dradaria.sdk.account2;

import cn.dradaria.sdk.net.FinishListener;

class DoneListener implements FinishListener {
    final BaseRequest request;

    DoneListener(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void onFinish(int id, int flag) {
        if (id == request.requestId)
            request.onResponse(id);
    }
}
