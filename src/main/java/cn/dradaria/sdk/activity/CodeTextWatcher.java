/*
 * After each edit, stores the field's text in the activity's realName and then calls its
 * updateSubmitButton; the two earlier callbacks do nothing.
 */
package cn.dradaria.sdk.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps UserCertificationActivity.realName in step with the real-name input.
 */
class CodeTextWatcher implements TextWatcher {

    final UserCertificationActivity activity;

    CodeTextWatcher(UserCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so outer spaces never reach realName; a field of only spaces stores an empty
        // string.
        activity.realName = s.toString().trim();
        // Runs after the store so the button check sees the new value.
        activity.updateSubmitButton();
    }
}
