/*
 * Dims the worm to 60% opacity on its handler, then queues the worm's half-hide slide 500 ms
 * later.
 */
package cn.dradaria.nbgame.ui.floatview;

class FadeWormRunnable implements Runnable {
    final FloatWormView worm;

    FadeWormRunnable(FloatWormView worm) {
        this.worm = worm;
    }

    @Override
    public void run() {
        worm.handler.removeCallbacks(this);
        worm.wormImage.setAlpha(0.6f);
        worm.handler.postDelayed(worm.slideOutRunnable, 500);
    }
}
