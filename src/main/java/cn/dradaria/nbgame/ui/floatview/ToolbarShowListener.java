/*
 * Animator listener for the show animation; as it starts, it makes the toolbar visible and sets
 * the corner radius on the button's side to padding.
 */
package cn.dradaria.nbgame.ui.floatview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ToolbarShowListener extends AnimatorListenerAdapter {
	final FloatToolbar toolbar;

	ToolbarShowListener(FloatToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		toolbar.setVisibility(View.VISIBLE);
		if (toolbar.floatManager.isLeftSide()) {
			toolbar.worm.setBottomRadius(toolbar.padding);
		} else {
			toolbar.worm.setTopRadius(toolbar.padding);
		}
	}
}
