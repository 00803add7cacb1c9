/*
 * Part of the replacement for the LuaView SDK (com.taobao.luaview), which no registry serves: the
 * image view of Lua pages, of which only the load callback is used.
 */
package com.taobao.luaview.view.imageview;

import android.graphics.drawable.Drawable;

public class BaseImageView {
    /** Gets the loaded drawable, or null when the load failed. */
    public interface LoadCallback {
        void onLoadResult(Drawable drawable);
    }
}
