package cn.dradaria.sdk.util;

/**
 * 网络类型
 * 
 */
public enum NetworkType {
    /** 无效的 */
    NET_INVALID,
    /** 2G */
    NET_2G,
    /** 3G */
    NET_3G,
    /** 4G */
    NET_4G,
    /** WIFI */
    NET_WIFI
}
