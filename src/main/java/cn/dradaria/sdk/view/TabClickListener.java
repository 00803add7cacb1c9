/*
 * Click handler for one tab of a PagerSlidingTabStrip, holding the strip and that tab's fixed page
 * index.
 */
package cn.dradaria.sdk.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    /**
     * PagerSlidingTabStrip
     */
    final PagerSlidingTabStrip strip;
    /**
     * position
     */
    final int position;

    /**
     * TabClickListener
     * 
     * @param strip
     *            PagerSlidingTabStrip
     * @param position
     *            position
     */
    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Tapping the tab of the page already shown notifies the reselect listener first; the
        // pager is switched to position in every case.
        if (strip.pager.getCurrentItem() == position && strip.tabReselectedListener != null) {
            strip.tabReselectedListener.onTabReselected(position);
        }
        strip.pager.setCurrentItem(position);
    }
}
