/*
 * Ends CheckRealIdentityActivity with result 2301 when the auth-strategy request fails, which is
 * the same code the response listener uses for an unusable reply.
 */
package cn.dradaria.sdk.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AuthStrategyErrorListener implements Response.ErrorListener {

    final CheckRealIdentityActivity activity;
    AuthStrategyErrorListener(CheckRealIdentityActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        activity.finishWithResult(2301);
    }
}
