package cn.dradaria.sdk.activity;

import com.extension.dialog.DialogBox;
import com.extension.dialog.OnDialogDismissListener;

/**
 * Dismissing the game-init dialog in any way also finishes the activity.
 */
class GameInitDismissListener implements OnDialogDismissListener {

  private final GameInitActivity activity;

  GameInitDismissListener(GameInitActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogBox dialog) {
    activity.finish();
  }
}
