/*
 * Replacement for the overlay-dialog library's (com.e.a) dismiss listener.
 */
package com.e.a;

public interface q {
    void a(a_2 dialog);
}
