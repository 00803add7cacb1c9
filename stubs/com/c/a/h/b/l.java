/*
 * Replacement for the image loader's (com.c.a) load target; the callers only name the type.
 */
package com.c.a.h.b;

public interface l<R> {
}
