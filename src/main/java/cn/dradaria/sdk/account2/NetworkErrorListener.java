/*
 * Treats any non-zero progress flag for the current request as a network error and dispatches
 * -102. A flag of 0 is ignored.
 */
package cn.dradaria.sdk.account2;

import cn.dradaria.sdk.net.ProgressListener;

class NetworkErrorListener implements ProgressListener {

    final BaseRequest request;

    NetworkErrorListener(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void onProgress(int id, int flag) {
        if (id == request.requestId && flag != 0)
            request.dispatchResult(request.response, -102, null);
    }
}
