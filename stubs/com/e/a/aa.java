/*
 * Replacement for the overlay-dialog library's (com.e.a) content holder: the view the dialog shows.
 */
package com.e.a;

import android.view.View;

public class aa {
    final View view;

    public aa(View contentView) {
        this.view = contentView;
    }
}
