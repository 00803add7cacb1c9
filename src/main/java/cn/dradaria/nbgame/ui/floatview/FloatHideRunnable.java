/*
 * Posted to the service's handler when an unregistered app is in front; hides the worm and removes
 * the toolbar.
 */
package cn.dradaria.nbgame.ui.floatview;

class FloatHideRunnable implements Runnable {
    final FloatStateCheckTask task;
    
    FloatHideRunnable(FloatStateCheckTask fsct) {
        task = fsct;
    }
    
    @Override
    public void run() {
        task.service.floatManager.hideWorm();
        task.service.floatManager.removeToolbar();
    }
}
