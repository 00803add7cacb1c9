package com.zendalia.data.content.raw.inner;

import com.zendalia.utils.Utility;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * Reads a content server answer: the body of a 200 answer, or the error body of another.
 */
public abstract class ResponseParser<T> {
    /**
     * The result, or null when the body cannot be read.
     */
    public abstract T parseBody(HttpResponse response);

    /**
     * The error, or null when the body holds none.
     */
    public HjErrorResponseModel parseError(HttpResponse response) {
        JSONObject json = Utility.parseHttpResponse2JsonObject(response);
        if (json == null || !json.has("error_code")) {
            return null;
        }
        HjErrorResponseModel model = new HjErrorResponseModel();
        model.errorCode = json.optInt("error_code");
        model.errorMessage = json.optString("error_message");
        return model;
    }
}
