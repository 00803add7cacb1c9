/*
 * Posts toast tasks to the main thread, and keeps the last Toast and a lock that both task classes
 * share.
 */
package cn.dradaria.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

  private static Handler handler = new Handler(Looper.getMainLooper());

  static Toast toast = null;
  static Object lock = new Object();

  public static void showToast(int res, int duration) {
    // Dropping every pending callback and message first means that, when calls arrive faster than
    // the main thread runs them, only the latest queued toast is shown.
    handler.removeCallbacksAndMessages(null);
    handler.post(new ShowResToastTask(res, duration));
  }

  public static void showToast(String text, int duration) {
    handler.removeCallbacksAndMessages(null);
    handler.post(new ShowTextToastTask(text, duration));
  }
}
