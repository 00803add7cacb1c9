/*
 * When the checkbox is checked, shows folderPopup as a dropdown under overlayView and dims the
 * activity window to alpha 0.3. Unchecking does nothing here.
 */
package cn.dradaria.sdk.activity;

import android.view.WindowManager;
import android.widget.CompoundButton;

class AvatarCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ChangeAvatarActivity activity;
    AvatarCheckedChangeListener(ChangeAvatarActivity activity) {
        this.activity=activity;
    }
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // While imageNames is null the popup is not shown and the box is unchecked again.
            if (activity.imageNames == null) {
                activity.folderCheckBox.setChecked(false);
            } else {
                activity.folderPopup.showAsDropDown(activity.overlayView,
                        0, 0);
                WindowManager.LayoutParams params = activity.getWindow()
                        .getAttributes();
                params.alpha = 0.3f;
                activity.getWindow().setAttributes(params);
            }
        }
    }
}
