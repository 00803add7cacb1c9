/*
 * Clears any pending copy of itself from the worm's handler, then slides the worm half off screen.
 */
package cn.dradaria.nbgame.ui.floatview;

class HideWormRunnable implements Runnable {
    final FloatWormView worm;
    
    HideWormRunnable(FloatWormView worm) {
        this.worm = worm;
    }
    
    @Override
    public void run() {
        worm.handler.removeCallbacks(this);
        worm.hideHalf();
    }
}
