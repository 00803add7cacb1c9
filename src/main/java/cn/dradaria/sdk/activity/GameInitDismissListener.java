/*
 * Finishes the game init screen whenever its a method is called; the argument passed in is
 * ignored.
 */
package cn.dradaria.sdk.activity;

import com.e.a.a_2;
import com.e.a.q;

class GameInitDismissListener implements q {

  private final GameInitActivity activity;

  GameInitDismissListener(GameInitActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(a_2 dialog) {
    activity.finish();
  }
}
