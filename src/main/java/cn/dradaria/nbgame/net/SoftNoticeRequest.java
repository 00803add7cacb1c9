/*
 * Extends ac with the same parameter shape as the activity list request: time, soft id, page
 * number and page size, plus a Sign computed over their sorted form. It differs only by asking for
 * a single entry.
 */
package cn.dradaria.nbgame.net;

import com.b.a.a.ac;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import cn.dradaria.nbgame.db.bean.AppInfo2;
import cn.dradaria.sdk.util.CommonUtils;

/**
 * soft information request
 */
class SoftNoticeRequest extends ac {
    final AppInfo2 softBean;
    final BusinessController controller;

    SoftNoticeRequest(BusinessController controller, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, AppInfo2 softBean) {
        super(method, url, listener, errorListener);
        this.controller = controller;
        this.softBean = softBean;
    }

    @Override
    protected Map<String, Object> a() {
        HashMap<String, Object> params = new HashMap<>();
        // The time in seconds is part of the signed string, so calls made in different seconds
        // produce different Sign values.
        String currentTimeSeconds = CommonUtils.currentTimeSeconds();
        params.put("Time", currentTimeSeconds);
        params.put("SoftId", softBean.getAppId());
        params.put("PageNo", 1);
        // Asks for one entry on the first page, where the activity list request passes
        // Integer.MAX_VALUE.
        params.put("PageSize", 1);
        String sortParams = CommonUtils.sortParams(params);
        params.put("Sign", CommonUtils.md5WithDefaultKey(sortParams));
        return params;
    }
}
