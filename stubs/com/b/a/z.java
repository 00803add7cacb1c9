/*
 * Replacement for the request-queue library's (com.b.a) error listener: receives the failure of a
 * request on the main thread.
 */
package com.b.a;

public interface z {
    void a(aj error);
}
