/*
 * Turns the popup's dismissal into a call that puts the account activity's arrow back to its down
 * state.
 */
package cn.dradaria.sdk.activity;

import android.widget.PopupWindow;

class AdjunctAccountDismissListener implements PopupWindow.OnDismissListener {
    final AdjunctAccountActivity activity;

    AdjunctAccountDismissListener(AdjunctAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.setArrowDown();
    }

}
