/*
 * Listener for the clean icon's rotation animator that shows a clean-done toast once the animation
 * ends.
 */
package cn.dradaria.nbgame.ui.floatview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.dradaria.nbgame.R;
import cn.dradaria.sdk.util.ToastUtil;

class CleanDoneListener extends AnimatorListenerAdapter {
	final FloatToolbar toolbar;

	CleanDoneListener(FloatToolbar toolbar){
		this.toolbar = toolbar;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		ToastUtil.showToast(R.string.fv_clean_done, 0);
	}
}
