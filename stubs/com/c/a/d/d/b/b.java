/*
 * Replacement for the image loader's (com.c.a) loaded drawable: wraps the drawable Glide loaded;
 * getCurrent() gives that drawable.
 */
package com.c.a.d.d.b;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class b extends DrawableWrapper {
    public b(Drawable drawable) {
        super(drawable);
    }

    @Override
    public Drawable getCurrent() {
        return getDrawable();
    }
}
