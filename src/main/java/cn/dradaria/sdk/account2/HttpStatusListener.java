/*
 * Turns an HTTP status outside 200–399 for the current request into -102 through dispatchResult.
 * For example, 404 or 500 gives -102, while 302 passes silently. The request's response field is
 * passed along and may be null.
 */
package cn.dradaria.sdk.account2;

import cn.dradaria.sdk.net.ResponseListener;

class HttpStatusListener implements ResponseListener {
    final BaseRequest request;

    HttpStatusListener(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(int id, int statusCode) {
        if (id == request.requestId) {
            if (statusCode < 200 || statusCode >= 400) {
                request.dispatchResult(request.response, -102, null);
            }
        }
    }
}
