/*
 * Replacement for the image loader's (com.c.a) request listener: told of a failed or a finished
 * load; returning true means the listener has handled it.
 */
package com.c.a.h;

import com.c.a.h.b.l;

public interface e<T, R> {
    /** The load of model failed. */
    boolean a(Exception e, T model, l<R> target, boolean isFirstResource);

    /** The load of model gave resource. */
    boolean a(R resource, T model, l<R> target, boolean isFromMemoryCache, boolean isFirstResource);
}
