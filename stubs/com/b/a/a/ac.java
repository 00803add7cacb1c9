/*
 * Replacement for the request-queue library's (com.b.a) string request: a Volley StringRequest
 * whose form parameters come from a(), which subclasses override.
 */
package com.b.a.a;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ac extends StringRequest {

    public ac(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /** The form parameters of the request body, or null for none. */
    protected Map<String, Object> a() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, Object> params = a();
        if (params == null) {
            return null;
        }
        Map<String, String> form = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return form;
    }
}
