/*
 * Replacement for the request-queue library's (com.b.a) success listener: receives the parsed
 * response on the main thread.
 */
package com.b.a;

public interface ab<T> {
    void a(T response);
}
