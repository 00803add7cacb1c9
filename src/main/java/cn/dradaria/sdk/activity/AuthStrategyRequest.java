/*
 * A request tied to CheckRealIdentityActivity whose a() override builds the parameters sent: a
 * timestamp in seconds and a signature over it.
 */
package cn.dradaria.sdk.activity;

import com.b.a.a.ac;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import cn.dradaria.sdk.util.CommonUtils;

class AuthStrategyRequest extends ac {

    final CheckRealIdentityActivity activity;
    AuthStrategyRequest(CheckRealIdentityActivity activity,int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity=activity;
    }

    @Override
    protected Map<String, Object> a() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Time", CommonUtils.currentTimeSeconds());
        // The signature is computed before Sign is put, so the sorted string being hashed holds
        // only Time.
        params.put("Sign", CommonUtils.md5WithDefaultKey(CommonUtils.sortParams(params)));
        return params;
    }
}
