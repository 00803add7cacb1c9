/*
 * Keeps a PagerSlidingTabStrip in step with its ViewPager by writing the strip's package-private
 * position fields and calling its scroll and redraw methods. Each page event is then passed on to
 * the strip's delegatePageListener when one is set.
 */
package cn.dradaria.sdk.view;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * PagerSlidingTabStrip
     */
    final PagerSlidingTabStrip tabStrip;

    /**
     * PageChangeListener
     * 
     * @param strip
     *            PagerSlidingTabStrip
     */
    PageChangeListener(PagerSlidingTabStrip strip) {
        tabStrip = strip;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once scrolling stops, the strip snaps to the current tab with no offset.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            tabStrip.scrollToChild(tabStrip.pager.getCurrentItem(), 0, 0);
        }

        if (tabStrip.delegatePageListener != null) {
            tabStrip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        tabStrip.currentPosition = position;
        tabStrip.currentPositionOffset = positionOffset;
        // The scroll offset in pixels is the fraction scrolled times the width of the tab at
        // position, e.g. offset 0.25 over a 200 px tab gives 50.
        tabStrip.scrollToChild(position, (int) (positionOffset
                * tabStrip.tabsContainer.getChildAt(position).getWidth()), positionOffset);
        // Redraws so drawing uses the position and offset just stored.
        tabStrip.invalidate();

        if (tabStrip.delegatePageListener != null) {
            tabStrip.delegatePageListener.onPageScrolled(position, positionOffset,
                    positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (tabStrip.delegatePageListener != null) {
            tabStrip.delegatePageListener.onPageSelected(position);
        }
    }
}
