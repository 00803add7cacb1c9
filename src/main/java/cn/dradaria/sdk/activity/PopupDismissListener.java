/*
 * When the popup closes, restores the window alpha to 1.0 and unchecks folderCheckBox, undoing the
 * dimming AvatarCheckedChangeListener applies when it opens folderPopup.
 */
package cn.dradaria.sdk.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final ChangeAvatarActivity activity;
    PopupDismissListener(ChangeAvatarActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        activity.getWindow().setAttributes(params);
        activity.folderCheckBox.setChecked(false);
    }
}
