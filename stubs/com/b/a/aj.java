/*
 * Replacement for the request-queue library's (com.b.a) request error: wraps the Volley error that
 * ended a request.
 */
package com.b.a;

public class aj extends Exception {
    public aj(Throwable cause) {
        super(cause);
    }
}
