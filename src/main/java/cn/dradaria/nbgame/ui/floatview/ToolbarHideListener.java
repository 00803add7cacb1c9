/*
 * Animator listener for the toolbar's hide animation that shrinks its rounded corner as the hide
 * starts and hides the view when it ends.
 */
package cn.dradaria.nbgame.ui.floatview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

class ToolbarHideListener extends AnimatorListenerAdapter {

	final FloatToolbar toolbar;

	ToolbarHideListener(FloatToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Sets the radius on the button's side to exactly 0 and the toolbar GONE; the window
		// itself stays attached.
		if (toolbar.floatManager.isLeftSide()) {
			toolbar.worm.setBottomRadius(0);
		} else {
			toolbar.worm.setTopRadius(0);
		}

		toolbar.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		ObjectAnimator cornerAnimator = ObjectAnimator.ofFloat(toolbar.getBackground(),
			toolbar.getCornerAnimatorName(), toolbar.padding, 0).setDuration(100);
		cornerAnimator.start();
	}
}
