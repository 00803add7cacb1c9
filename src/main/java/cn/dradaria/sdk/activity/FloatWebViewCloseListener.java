/*
 * Click handler that finishes the floating web view activity, whichever view was clicked.
 */
package cn.dradaria.sdk.activity;

import android.view.View;

class FloatWebViewCloseListener implements View.OnClickListener {

  private final FloatWebViewActivity activity;

  FloatWebViewCloseListener(FloatWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
