package com.zendalia.utils;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.io.Closeable;

public class Utility {
    /**
     * The response body as a JSON object, or null when there is no body or it is not one.
     */
    public static JSONObject parseHttpResponse2JsonObject(HttpResponse response) {
        try {
            return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public static void closeSafely(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
