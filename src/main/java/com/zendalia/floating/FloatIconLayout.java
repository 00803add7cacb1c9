package com.zendalia.floating;

import android.content.Context;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zendalia.utils.Utils;

/**
 * The floating icon's window; setPosition centres it on a touch.
 */
class FloatIconLayout extends LinearLayout {
    final WindowManager windowManager;

    FloatIconLayout(Context context, WindowManager windowManager) {
        super(context);
        this.windowManager = windowManager;
    }

    /**
     * Centres the window, of widthDp by heightDp, on the event's screen position.
     */
    void setPosition(MotionEvent event, int widthDp, int heightDp) {
        if (getParent() == null || !(getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        params.x = (int) event.getRawX() - Utils.dip2px(getContext(), widthDp) / 2;
        params.y = (int) event.getRawY() - Utils.dip2px(getContext(), heightDp) / 2;
        windowManager.updateViewLayout(this, params);
    }
}
