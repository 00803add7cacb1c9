/*
 * Replacement for the overlay-dialog library the code calls under obfuscated names (com.e.a),
 * which no registry serves under these names: the dialog builder. The dialog itself is a_2.
 */
package com.e.a;

import android.content.Context;

public class i {
    final Context context;
    aa holder;
    q dismissListener;
    boolean cancelable;
    r clickListener;
    int footer;

    public i(Context context) {
        this.context = context;
    }

    /** The content view. */
    public i a(aa holder) {
        this.holder = holder;
        return this;
    }

    /** Told when the dialog closes. */
    public i a(q listener) {
        this.dismissListener = listener;
        return this;
    }

    /** Whether back or a touch outside closes the dialog. */
    public i a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Told of a click on any view with an id. */
    public i a(r listener) {
        this.clickListener = listener;
        return this;
    }

    /** The layout inflated below the content. */
    public i a(int footerLayout) {
        this.footer = footerLayout;
        return this;
    }

    public a_2 a() {
        return new a_2(this);
    }
}
