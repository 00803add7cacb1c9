/*
 * Touch listener for the floating icon. While the float is shown, it stamps the touch time that
 * the idle check compares against, feeds the gesture detector, and creates the hit layout on first
 * use.
 */
package com.zendalia.floating;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
    final FloatingAdManager owner;
    final GestureDetector gestureDetector;

    GestureTouchListener(FloatingAdManager adManager, GestureDetector gestureDetector) {
        this.owner = adManager;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (FloatingAdManager.isFloatShow) {
            this.owner.iconShownAt = System.currentTimeMillis();
            this.gestureDetector.onTouchEvent(motionEvent);
            if (this.owner.hitFloatLayout == null) {
                FloatingAdManager.access$4300(this.owner, this.owner.context);
            }
            // Action 1 is ACTION_UP: on release the icon is repositioned from the event, and
            // message 9 hides the hit layout.
            if (motionEvent.getAction() == 1) {
                this.owner.iconLayout.setPosition(motionEvent, 56, 56);
                this.owner.uiHandler.sendEmptyMessage(9);
            }
        }
        // Returns true even when the float is not shown, so the view consumes every touch.
        return true;
    }
}
