package com.zendalia.utils;

/**
 * Error codes and messages given to listeners when no usable answer came from the server.
 */
public class Config {
    public static final int LOCAL_ERROR_CODE_DATA_PARSE_ERROR = -1;
    public static final String LOCAL_ERROR_MSG_DATA_PARSE_ERROR = "data parse error";
    public static final int LOCAL_ERROR_CODE_NETWORK_ERROR = -2;
    public static final String LOCAL_ERROR_MSG_NETWORK_ERROR = "network error";
}
