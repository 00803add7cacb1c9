package cn.dradaria.accountsdk.http.model;

import android.text.TextUtils;

import cn.dradaria.accountsdk.http.util.ErrorMessages;

/**
 * The type Base response.
 */
public class BaseResponse {
    private int mErrorCode;
    private String mMessage;

    /**
     * Instantiates a new Base response.
     */
    BaseResponse() {
    }

    /**
     * Instantiates a new Base response.
     *
     * @param error_code the error code
     */
    BaseResponse(int error_code) {
        this.mErrorCode = error_code;
        // An empty message makes getErrorMessage fall back to the text looked up by code.
        this.mMessage = "";
    }

    /**
     * Instantiates a new Base response.
     *
     * @param error_code  the error code
     * @param message the message
     */
    BaseResponse(int error_code, String message) {
        this.mErrorCode = error_code;
        this.mMessage = message;
    }

    /**
     * Gets error code.
     *
     * @return the error code
     */
    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * Gets error message.
     *
     * @return the error message
     */
    public String getErrorMessage() {
        // Null or empty counts as missing, so a message given by the caller or server overrides
        // the per-code text.
        if (TextUtils.isEmpty(mMessage)) {
            return ErrorMessages.getErrorMessage(mErrorCode);
        } else {
            return mMessage;
        }
    }

    void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    /**
     * Sets error msg.
     *
     * @param message the message
     */
    void setErrorMsg(String message){
        this.mMessage = message;
    }

    @Override
    public String toString(){
        // The bracketed message appears only when it is non-empty, e.g. code -1 with no message
        // gives "errorCode:-1".
        StringBuilder stringBuilder = new StringBuilder()
                .append("errorCode:").append(mErrorCode)
                .append(!TextUtils.isEmpty(mMessage)?" ["+mMessage+"]":"");
        return stringBuilder.toString();
    }
}
