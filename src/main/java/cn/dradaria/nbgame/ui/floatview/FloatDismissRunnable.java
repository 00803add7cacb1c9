/*
 * Posted to the service's handler when the launcher is in front; hides the worm and removes the
 * toolbar.
 */
package cn.dradaria.nbgame.ui.floatview;

class FloatDismissRunnable implements Runnable {
    final FloatStateCheckTask task;
    
    FloatDismissRunnable(FloatStateCheckTask fsct) {
        task = fsct;
    }
    
    @Override
    public void run() {
        task.service.floatManager.hideWorm();
        task.service.floatManager.removeToolbar();
    }
}
