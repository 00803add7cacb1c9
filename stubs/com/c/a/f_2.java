/*
 * Replacement for the image loader the code calls under obfuscated names (com.c.a), which no
 * registry serves under these names: the entry point. It hands on to Glide 3
 * (com.github.bumptech.glide:glide) with the application context, because Glide's activity path
 * needs support-library Fragment calls that support-v4 r7 lacks.
 */
package com.c.a;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.c.a.d.b.e;
import com.c.a.d.d.b.b;

public class f_2 {

    public static Manager b(Context context) {
        return new Manager(Glide.with(context.getApplicationContext()));
    }

    public static Manager a(Activity activity) {
        return b(activity);
    }

    /** The loader's requests: load, pause and resume. */
    public static class Manager {
        private final RequestManager manager;

        Manager(RequestManager manager) {
            this.manager = manager;
        }

        /** A request for the image at the given address. */
        public Builder a(String url) {
            return new Builder(manager.load(url));
        }

        /** Whether requests are paused. */
        public boolean b() {
            return manager.isPaused();
        }

        /** Pauses requests. */
        public void c() {
            manager.pauseRequests();
        }

        /** Resumes requests. */
        public void d() {
            manager.resumeRequests();
        }
    }

    /** One image request, set up by chained calls. */
    public static class Builder {
        private final DrawableRequestBuilder<String> request;

        Builder(DrawableRequestBuilder<String> request) {
            this.request = request;
        }

        /** Reports the result to the listener. */
        public Builder a(final com.c.a.h.e<String, b> listener) {
            request.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                        boolean isFirstResource) {
                    return listener.a(e, model, null, isFirstResource);
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model,
                        Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    return listener.a(new b(resource), model, null, isFromMemoryCache,
                            isFirstResource);
                }
            });
            return this;
        }

        /** Skips the memory cache. */
        public Builder a(boolean skip) {
            request.skipMemoryCache(skip);
            return this;
        }

        /** Sets what the disk cache keeps. */
        public Builder a(e strategy) {
            request.diskCacheStrategy(strategy.strategy);
            return this;
        }

        /** Shows the drawable with this resource id until the image is there. */
        public Builder a(int placeholder) {
            request.placeholder(placeholder);
            return this;
        }

        /** Loads the image into the view. */
        public void a(ImageView view) {
            request.into(view);
        }

        /** Loads the image into the caches without showing it. */
        public void h() {
            request.preload();
        }
    }
}
