/*
 * Posted to the service's handler to show the float window through its float manager.
 */
package cn.dradaria.nbgame.ui.floatview;

class FloatShowRunnable implements Runnable {
    final FloatStateCheckTask task;
    
    FloatShowRunnable(FloatStateCheckTask fsct) {
        task = fsct;
    }

    @Override
    public void run() {
        task.service.floatManager.show();
    }
}
