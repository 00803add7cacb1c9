/*
 * Builds one tab view per adapter page inside a horizontal LinearLayout that the scroll view
 * wraps, and keeps tab colours, scroll position and indicator in step with the pager. setViewPager
 * must come after the pager has an adapter. It installs a PageChangeListener on the pager and
 * calls notifyDataSetChanged, which rebuilds every tab. scrollToChild recolours the tabs and
 * scrolls; currentPosition and currentPositionOffset are what onDraw turns into the indicator's
 * place.
 */
package cn.dradaria.sdk.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dradaria.sdk.R;

/**
 * A row of tabs over a ViewPager, one per page, with an indicator under the current tab that
 * follows the pager's scroll. Tabs are the adapter's page titles, or its views when the adapter
 * is a TabViewProvider. Looks come from the pstsXxx attributes.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    ViewPager pager;

    /**
     * setViewPager puts the strip's own listener on the pager, replacing any listener set there
     * directly.
     */
    ViewPager.OnPageChangeListener delegatePageListener;

    OnTabReselectedListener tabReselectedListener;

    LinearLayout tabsContainer;

    /**
     * The tab the indicator starts from; notifyDataSetChanged sets it to the pager's current item,
     * and onDraw reads it.
     */
    int currentPosition;

    /**
     * onDraw's blend factor between currentPosition and the next tab; 0 means the indicator sits
     * exactly on the current tab.
     */
    float currentPositionOffset;

    private final Paint rectPaint = new Paint();

    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * The tab count from the last notifyDataSetChanged; 0 makes scrollToChild and onDraw do
     * nothing.
     */
    private int tabCount;

    /**
     * The last x passed to scrollTo, so scrollToChild skips repeat calls with the same value.
     */
    private int lastScrollX;

    private int indicatorColor = 0xFF3F9FE0;

    private int underlineColor = 0x1A000000;

    private int indicatorHeight;

    private int underlineHeight;

    private int dividerPadding;

    private int tabPadding;

    private int scrollOffset;

    private int tabBackground;

    private boolean shouldExpand;

    private boolean textAllCaps = true;

    private boolean interpolation = true;

    private int tabTextIndicatorColor = 0xFF3F9FE0;

    private int tabTextDefaultColor = 0xFF666666;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab container to the strip's width when the tabs are narrower, which the
        // weighted tabs of shouldExpand need in order to share the space.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the indicator, underline and dividers
        // would never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Pixel defaults are set first so each getDimensionPixelSize call below can fall back to
        // them.
        indicatorHeight = dp(3);
        underlineHeight = dp(1);
        dividerPadding = dp(12);
        tabPadding = dp(24);
        scrollOffset = dp(52);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor,
                indicatorColor);
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor,
                underlineColor);
        indicatorHeight = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        underlineHeight = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
        dividerPadding = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
        tabPadding = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
        scrollOffset = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
        tabBackground = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, 0);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand,
                shouldExpand);
        textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps,
                textAllCaps);
        tabTextIndicatorColor = a.getColor(
                R.styleable.PagerSlidingTabStrip_pstsTabTextIndicatorColor, tabTextIndicatorColor);
        tabTextDefaultColor = a.getColor(
                R.styleable.PagerSlidingTabStrip_pstsTabTextDefaultColor, tabTextDefaultColor);
        interpolation = a.getBoolean(
                R.styleable.PagerSlidingTabStrip_pstsIndicatorInterpolation, interpolation);
        // The TypedArray must be recycled once it has been read.
        a.recycle();

        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    private int dp(int value) {
        // Scales by display density and truncates, e.g. at density 1.5 dp(3) gives 4 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Builds a tab for each page of the pager's adapter, which must be set already.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Replaces any page listener already on the pager with one bound to this strip.
        pager.setOnPageChangeListener(new PageChangeListener(this));
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        this.tabReselectedListener = listener;
    }

    public void notifyDataSetChanged() {
        // Rebuilds every tab, so it must run again whenever the adapter's page count or titles
        // change; it needs setViewPager to have run first.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            View tab;
            // A TabViewProvider supplies a ready view per page; otherwise a centred single-line
            // TextView shows the page title.
            if (adapter instanceof TabViewProvider) {
                tab = ((TabViewProvider) adapter).getTabView(i);
            } else {
                TextView text = new TextView(getContext());
                text.setText(adapter.getPageTitle(i));
                text.setGravity(Gravity.CENTER);
                text.setSingleLine();
                text.setAllCaps(textAllCaps);
                tab = text;
            }
            addTab(i, tab);
        }
        // Starts the indicator and colours on the pager's current page with no partial scroll.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles(currentPosition, 0f);
    }

    private void addTab(int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new TabClickListener(this, position));
        // Applied to every tab, views from a TabViewProvider included, replacing their own
        // horizontal padding.
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        if (tabBackground != 0) {
            tab.setBackgroundResource(tabBackground);
        }
        // With shouldExpand each tab gets zero width and weight 1, so n tabs split the strip
        // equally; otherwise each tab is as wide as its content.
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, params);
    }

    /**
     * Colours the text tabs: the tab at position gets the indicator colour and the one after it
     * the default colour, blended by positionOffset when interpolating; the rest the default.
     */
    private void updateTabStyles(int position, float positionOffset) {
        // Without interpolation the colours snap: an offset of 0.7 from tab 1 gives tab 2 the full
        // indicator colour and tab 1 the default.
        if (!interpolation) {
            position = positionOffset > 0.5f ? position + 1 : position;
            positionOffset = 0f;
        }
        for (int i = 0; i < tabCount; i++) {
            View tab = tabsContainer.getChildAt(i);
            // Only TextView tabs are recoloured; other views keep their own colours.
            if (!(tab instanceof TextView)) {
                continue;
            }
            int color = tabTextDefaultColor;
            // At offset 0.25 from tab 1, tab 1 is a quarter of the way from the indicator colour
            // to the default, and tab 2 a quarter of the way from the default to the indicator
            // colour.
            if (i == position) {
                color = (Integer) argbEvaluator.evaluate(positionOffset, tabTextIndicatorColor,
                        tabTextDefaultColor);
            } else if (i == position + 1) {
                color = (Integer) argbEvaluator.evaluate(positionOffset, tabTextDefaultColor,
                        tabTextIndicatorColor);
            }
            ((TextView) tab).setTextColor(color);
        }
    }

    /**
     * Scrolls so the tab at position, moved by offset pixels, sits scrollOffset from the left
     * edge, and recolours the tabs for positionOffset.
     */
    void scrollToChild(int position, int offset, float positionOffset) {
        if (tabCount == 0) {
            return;
        }
        updateTabStyles(position, positionOffset);
        // E.g. a tab left of 300 and an offset of 40 give 340, and a scrollOffset of 104 then
        // brings it to 236.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // At the first tab with no offset the strip scrolls to 0 rather than to a negative x; at
        // every other position the tab sits scrollOffset pixels in from the left.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or while there are no tabs, since getChildAt would
        // have no tab to read.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();

        // The indicator under the current tab; while scrolling, it slides towards the next one.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        float offset = currentPositionOffset;
        // Without interpolation the indicator jumps to the next tab once the offset passes one
        // half.
        if (!interpolation) {
            offset = offset > 0.5f ? 1f : 0f;
        }
        // The last tab has no next tab, so its indicator stays put whatever the offset.
        if (offset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Each edge moves linearly, e.g. a current tab at 0 to 100, a next tab at 100 to 260
            // and an offset of 0.5 give 50 to 180.
            lineLeft = offset * nextTab.getLeft() + (1f - offset) * lineLeft;
            lineRight = offset * nextTab.getRight() + (1f - offset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // The underline across the whole strip, and dividers between the tabs.
        rectPaint.setColor(underlineColor);
        // Spans the tab container's full width, which can be wider than the visible strip when the
        // tabs scroll.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        // One 1-pixel divider at the right edge of each tab but the last, inset dividerPadding
        // from the top and the bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight(), dividerPadding, tab.getRight() + 1,
                    height - dividerPadding, rectPaint);
        }
    }
}
