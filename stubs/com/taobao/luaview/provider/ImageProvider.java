/*
 * Part of the replacement for the LuaView SDK (com.taobao.luaview), which no registry serves: the
 * image loader that a Lua page's images go through (LuaView.registerImageProvider).
 */
package com.taobao.luaview.provider;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.luaview.view.imageview.BaseImageView;

import java.lang.ref.WeakReference;

public interface ImageProvider {
    void load(Context context, WeakReference<ImageView> imageView, String url,
            BaseImageView.LoadCallback callback);

    void preload(Context context, String url, BaseImageView.LoadCallback callback);

    void pauseRequests(ViewGroup view, Context context);

    void resumeRequests(ViewGroup view, Context context);
}
