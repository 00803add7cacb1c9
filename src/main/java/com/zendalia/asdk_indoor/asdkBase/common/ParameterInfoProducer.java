package com.zendalia.asdk_indoor.asdkBase.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ParameterInfoProducer {

    /**
     * URL-encodes a report value; null is sent as "".
     */
    public static String getEncodeValue(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
