/*
 * Replacement for the overlay-dialog library's (com.e.a) click listener: gets each click on a view
 * with an id in the dialog.
 */
package com.e.a;

import android.view.View;

public interface r {
    void a(a_2 dialog, View view);
}
