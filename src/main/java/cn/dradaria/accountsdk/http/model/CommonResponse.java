package cn.dradaria.accountsdk.http.model;

import android.text.TextUtils;

import cn.dradaria.accountsdk.util.SdkLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Common response.
 */
public class CommonResponse extends BaseResponse {

    private JSONObject mResponse;

    /**
     * Instantiates a new Common response.
     *
     * @param errorCode the error code
     */
    public CommonResponse(int errorCode) {
        super(errorCode);
    }

    /**
     * Instantiates a new Common response.
     *
     * @param errorCode  the error code
     * @param message the message
     */
    public CommonResponse(int errorCode, String message) {
        super(errorCode, message);
    }

    /**
     * Each field is read only when present. A value of the wrong type throws and ends parsing, so
     * a non-numeric "code" also leaves message and response unset.
     */
    private CommonResponse(JSONObject jsonObject) {
        try {
            if (jsonObject.has("code")) {
                setErrorCode(jsonObject.getInt("code"));
            }
            if (jsonObject.has("message")){
                setErrorMsg(jsonObject.getString("message"));
            }
            if (jsonObject.has("response")) {
                mResponse= jsonObject.getJSONObject("response");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a JSON response holding "code", "message" and "response".
     *
     * @param json the json
     * @return the common response
     */
    public static CommonResponse parse(String json) {
        if (SdkLog.debugEnabled) {
            SdkLog.logInfo("http[json]:" + json);
        }
        CommonResponse commonResponse = null;
        // Null or empty input gives code -1; text that is not a JSON object gives code -2.
        if (!TextUtils.isEmpty(json)){
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Without a "code" field no response is built and null is returned
                if (jsonObject.has("code")){
                    commonResponse = new CommonResponse(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                commonResponse = new CommonResponse(-2);
            }
        }else {
            commonResponse = new CommonResponse(-1);
        }
        return commonResponse;
    }

    /**
     * Get object.
     *
     * @param key the key
     * @return the object
     */
    public Object get(String key) {
        Object result = null;
        // Returns null when there was no response object, the key is absent, or its value cannot
        // be read.
        if (mResponse!=null) {
            try {
                if (mResponse.has(key)) {
                    result =  mResponse.get(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
