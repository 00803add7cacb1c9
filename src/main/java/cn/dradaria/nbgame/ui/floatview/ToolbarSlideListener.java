/*
 * End listener for the 1 ms slide in FloatManager.animateToolbarIn. If the manager still holds the
 * toolbar, it sets it GONE, keeping it hidden until updateToolbarLayout plays the show animation.
 */
package cn.dradaria.nbgame.ui.floatview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ToolbarSlideListener extends AnimatorListenerAdapter {
    final FloatManager floatManager;

    ToolbarSlideListener(FloatManager floatManager) {
        this.floatManager = floatManager;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (floatManager.toolbar != null) {
            floatManager.toolbar.setVisibility(View.GONE);
        }
    }
}
