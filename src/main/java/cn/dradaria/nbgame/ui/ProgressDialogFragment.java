/*
 * Builds a plain dialog whose whole content is one spinner, and which a touch outside it cannot
 * dismiss.
 */
package cn.dradaria.nbgame.ui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * The spinner that AppUpdateManager shows while the game init waits.
 */
public class ProgressDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(new ProgressBar(getActivity()));
        // This blocks only touches outside the dialog. The back key can still cancel it unless the
        // fragment is made non-cancelable.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
