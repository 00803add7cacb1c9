/*
 * Extends ac, passing its method, url and listeners to the super constructor. Its a() builds a
 * parameter map of the current time in seconds, the soft's app id and paging values. It signs the
 * sorted form of those parameters with the default-key MD5 and adds the result as Sign.
 */
package cn.dradaria.nbgame.net;

import com.b.a.a.ac;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import cn.dradaria.nbgame.db.bean.AppInfo2;
import cn.dradaria.sdk.util.CommonUtils;

/**
 * 获取软件联运活动列表请求
 */
class SoftActivityListRequest extends ac {

    final AppInfo2 softBean;
    final BusinessController controller;

    SoftActivityListRequest(BusinessController controller, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, AppInfo2 softBean) {
        super(method, url, listener, errorListener);
        this.controller = controller;
        this.softBean = softBean;
    }

    @Override
    protected Map<String, Object> a() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String currentTimeSeconds = CommonUtils.currentTimeSeconds();
        params.put("Time", currentTimeSeconds);
        params.put("SoftId", softBean.getAppId());
        params.put("PageNo", 1);
        // Integer.MAX_VALUE as the page size asks for every activity on a single first page.
        params.put("PageSize", Integer.MAX_VALUE);
        // Sign is added only after sorting, so it is not part of the string it signs.
        String sortParams = CommonUtils.sortParams(params);
        params.put("Sign", CommonUtils.md5WithDefaultKey(sortParams));
        return params;
    }
}
