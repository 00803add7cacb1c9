/*
 * Replacement for the request-queue library the code calls under obfuscated names (com.b.a), which
 * no registry serves under these names: the request queue. It hands on to Volley
 * (com.mcxiaoke.volley:library).
 */
package com.b.a;

import com.android.volley.RequestQueue;
import com.b.a.a.ac;

public class w {
    final RequestQueue queue;

    public w(RequestQueue queue) {
        this.queue = queue;
    }

    /** Queues the request; its listener or error listener is called on the main thread. */
    public void a(ac request) {
        queue.add(request);
    }
}
