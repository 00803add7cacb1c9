/*
 * After each edit, stores the field's text in the activity's idNumber and then calls its
 * updateSubmitButton; the two earlier callbacks do nothing.
 */
package cn.dradaria.sdk.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps UserCertificationActivity.idNumber in step with the identification number input.
 */
class PhoneTextWatcher implements TextWatcher {

    final UserCertificationActivity activity;

    PhoneTextWatcher(UserCertificationActivity activity) {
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
        // Trimmed, so outer spaces never reach idNumber; a field of only spaces stores an empty
        // string.
        activity.idNumber = s.toString().trim();
        // Runs after the store so the button check sees the new value.
        activity.updateSubmitButton();
    }
}
