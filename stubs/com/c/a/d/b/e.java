/*
 * Replacement for the image loader's (com.c.a) disk-cache strategy: names Glide's strategy.
 */
package com.c.a.d.b;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public enum e {
    NONE(DiskCacheStrategy.NONE);

    public final DiskCacheStrategy strategy;

    e(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
