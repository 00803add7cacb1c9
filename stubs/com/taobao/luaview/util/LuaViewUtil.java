/*
 * Part of the replacement for the LuaView SDK (com.taobao.luaview), which no registry serves: view
 * helpers.
 */
package com.taobao.luaview.util;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class LuaViewUtil {
    /** RelativeLayout parameters that wrap the content both ways. */
    public static RelativeLayout.LayoutParams createRelativeLayoutParamsWW() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
