/*
 * Click listener that finishes the hot point activity, whichever view was clicked.
 */
package cn.dradaria.sdk.activity;

import android.view.View;

class HotPointCloseListener implements View.OnClickListener {

  private final HotPointActivity activity;

  HotPointCloseListener(HotPointActivity activity) {
    this.activity = activity;
  }

  @Override
	public void onClick(View v) {
		activity.finish();
	}
}
