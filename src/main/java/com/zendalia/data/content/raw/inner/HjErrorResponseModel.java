package com.zendalia.data.content.raw.inner;

/**
 * The server's error body: {"error_code": int, "error_message": string}.
 */
public class HjErrorResponseModel {
    public int errorCode;
    public String errorMessage;
}
