package com.zendalia.net;

/**
 * The proxy of the current network; an empty host means none.
 */
public class NetworkAccessPoint {
    public boolean isWap = false;
    public String proxyHost = "";
    public String proxyPoint = "";
}
