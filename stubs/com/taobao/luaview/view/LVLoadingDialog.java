/*
 * Part of the replacement for the LuaView SDK (com.taobao.luaview), which no registry serves: the
 * spinner dialog shown while a Lua page is being made.
 */
package com.taobao.luaview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class LVLoadingDialog extends Dialog {
    public LVLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }
}
