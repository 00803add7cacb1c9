/*
 * Replacement for the request-queue library's (com.b.a) download error code, which has no served
 * counterpart.
 */
package com.b.a.a;

public enum h {
    /** The connection or the transfer failed. */
    NETWORK,
    /** The server answered with a status other than 200. */
    HTTP,
    /** The file could not be written. */
    FILE
}
