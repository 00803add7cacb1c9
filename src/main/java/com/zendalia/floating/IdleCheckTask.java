package com.zendalia.floating;

import java.util.TimerTask;

/**
 * Timer task that only posts message 17 to the UI handler, changing no views itself.
 */
class IdleCheckTask extends TimerTask {
    final FloatingAdManager owner;

    IdleCheckTask(FloatingAdManager adManager) {
        this.owner = adManager;
    }

    @Override
    public void run() {
        // no touch for five seconds on the shown icon: start the idle animation
        if (System.currentTimeMillis() - this.owner.iconShownAt > 5000L && this.owner.iconLayout != null && !FloatingAdManager.iconShowing && this.owner.iconLayout.isShown() && FloatingAdManager.isFloatShow) {
            this.owner.uiHandler.sendEmptyMessage(17);
            // Resetting the time limits the idle animation to once every five seconds.
            this.owner.iconShownAt = System.currentTimeMillis();
        }
    }
}
