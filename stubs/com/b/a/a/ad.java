/*
 * Replacement for the request-queue library's (com.b.a) queue factory: a started Volley queue.
 */
package com.b.a.a;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.b.a.w;

public class ad {
    public static w a(Context context) {
        return new w(Volley.newRequestQueue(context));
    }
}
