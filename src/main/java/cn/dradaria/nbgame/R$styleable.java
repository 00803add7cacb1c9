/*
 * Groups attribute ids into arrays, one per styled view, with an int constant for each position in
 * each array. A view passes an array to obtainStyledAttributes and reads the returned TypedArray
 * at the matching index constant, so the array order and the index constants must agree. Each
 * array here lists its ids in ascending order. Entries that are not in R$attr sit at the front and
 * are named by the _android_ index constants. An attribute shared by several arrays has a separate
 * index in each.
 */
package cn.dradaria.nbgame;

public final class R$styleable {
    /**
     * AutofitTextView_sizeToFit = 2 reads 2130771974 from this array, which is R$attr.sizeToFit.
     */
    public static final int[] AutofitTextView = {2130771972, 2130771973, 2130771974};
    public static final int AutofitTextView_minTextSize = 0;
    public static final int AutofitTextView_precision = 1;
    public static final int AutofitTextView_sizeToFit = 2;
    /**
     * Index 0 is android_orientation and index 1 is android_background, even though the constants
     * below list background first. LVCirclePageIndicator_lv_strokeWidth = 3 selects 2130771983,
     * which is R$attr.lv_strokeWidth.
     */
    public static final int[] LVCirclePageIndicator = {16842948, 16842964, 2130771981, 2130771983, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989};
    public static final int LVCirclePageIndicator_android_background = 1;
    public static final int LVCirclePageIndicator_android_orientation = 0;
    public static final int LVCirclePageIndicator_lv_centered1 = 2;
    public static final int LVCirclePageIndicator_lv_fillColor = 4;
    public static final int LVCirclePageIndicator_lv_pageColor = 5;
    public static final int LVCirclePageIndicator_lv_radius1 = 6;
    public static final int LVCirclePageIndicator_lv_snap = 7;
    public static final int LVCirclePageIndicator_lv_strokeColor = 8;
    public static final int LVCirclePageIndicator_lv_strokeWidth = 3;
    /**
     * LVLinePageIndicator_lv_gapWidth = 6 selects 2130771991, R$attr.lv_gapWidth. The platform
     * background entry is index 0 here, but index 1 in LVCirclePageIndicator.
     */
    public static final int[] LVLinePageIndicator = {16842964, 2130771981, 2130771982, 2130771983, 2130771984, 2130771990, 2130771991};
    public static final int LVLinePageIndicator_android_background = 0;
    public static final int LVLinePageIndicator_lv_centered1 = 1;
    public static final int LVLinePageIndicator_lv_gapWidth = 6;
    public static final int LVLinePageIndicator_lv_lineWidth = 5;
    public static final int LVLinePageIndicator_lv_selectedColor = 2;
    public static final int LVLinePageIndicator_lv_strokeWidth = 3;
    public static final int LVLinePageIndicator_lv_unselectedColor = 4;
    /**
     * Three platform entries at positions 0 to 2 push the custom ones to position 3 and beyond.
     * LVTitlePageIndicator_lv_footerLineHeight = 6 selects 2130771994, which is
     * R$attr.lv_footerLineHeight.
     */
    public static final int[] LVTitlePageIndicator = {16842901, 16842904, 16842964, 2130771982, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002};
    public static final int LVTitlePageIndicator_android_background = 2;
    public static final int LVTitlePageIndicator_android_textColor = 1;
    public static final int LVTitlePageIndicator_android_textSize = 0;
    public static final int LVTitlePageIndicator_lv_clipPadding = 4;
    public static final int LVTitlePageIndicator_lv_footerColor = 5;
    public static final int LVTitlePageIndicator_lv_footerIndicatorHeight = 8;
    public static final int LVTitlePageIndicator_lv_footerIndicatorStyle = 7;
    public static final int LVTitlePageIndicator_lv_footerIndicatorUnderlinePadding = 9;
    public static final int LVTitlePageIndicator_lv_footerLineHeight = 6;
    public static final int LVTitlePageIndicator_lv_footerPadding = 10;
    public static final int LVTitlePageIndicator_lv_linePosition = 11;
    public static final int LVTitlePageIndicator_lv_selectedBold = 12;
    public static final int LVTitlePageIndicator_lv_selectedColor = 3;
    public static final int LVTitlePageIndicator_lv_titlePadding = 13;
    public static final int LVTitlePageIndicator_lv_topPadding = 14;
    /**
     * lv_selectedColor is index 1 here, 2 in LVLinePageIndicator and 3 in LVTitlePageIndicator, so
     * an index constant from one array cannot be used with another.
     * LVUnderlinePageIndicator_lv_fadeDelay = 3 reads 2130772004, R$attr.lv_fadeDelay.
     */
    public static final int[] LVUnderlinePageIndicator = {16842964, 2130771982, 2130772003, 2130772004, 2130772005};
    public static final int LVUnderlinePageIndicator_android_background = 0;
    public static final int LVUnderlinePageIndicator_lv_fadeDelay = 3;
    public static final int LVUnderlinePageIndicator_lv_fadeLength = 4;
    public static final int LVUnderlinePageIndicator_lv_fades = 2;
    public static final int LVUnderlinePageIndicator_lv_selectedColor = 1;
    /**
     * Only custom entries appear here: positions 0 to 5 hold 2130771975 to 2130771980.
     * LVViewPagerIndicator_lv_vpiTitlePageIndicatorStyle = 3 reads 2130771978, and
     * LVViewPagerIndicator_lv_vpiTabPageIndicatorStyle = 4 reads 2130771979.
     */
    public static final int[] LVViewPagerIndicator = {2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980};
    public static final int LVViewPagerIndicator_lv_vpiCirclePageIndicatorStyle = 0;
    public static final int LVViewPagerIndicator_lv_vpiIconPageIndicatorStyle = 1;
    public static final int LVViewPagerIndicator_lv_vpiLinePageIndicatorStyle = 2;
    public static final int LVViewPagerIndicator_lv_vpiTabPageIndicatorStyle = 4;
    public static final int LVViewPagerIndicator_lv_vpiTitlePageIndicatorStyle = 3;
    public static final int LVViewPagerIndicator_lv_vpiUnderlinePageIndicatorStyle = 5;
    /**
     * The array has thirteen entries, so valid indices are 0 to 12.
     * PagerSlidingTabStrip_pstsIndicatorInterpolation = 12 is the last position and reads
     * 2130772018.
     */
    public static final int[] PagerSlidingTabStrip = {2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018};
    public static final int PagerSlidingTabStrip_pstsDividerPadding = 4;
    public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0;
    public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 2;
    public static final int PagerSlidingTabStrip_pstsIndicatorInterpolation = 12;
    public static final int PagerSlidingTabStrip_pstsScrollOffset = 6;
    public static final int PagerSlidingTabStrip_pstsShouldExpand = 8;
    public static final int PagerSlidingTabStrip_pstsTabBackground = 7;
    public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 5;
    public static final int PagerSlidingTabStrip_pstsTabTextDefaultColor = 11;
    public static final int PagerSlidingTabStrip_pstsTabTextIndicatorColor = 10;
    public static final int PagerSlidingTabStrip_pstsTextAllCaps = 9;
    public static final int PagerSlidingTabStrip_pstsUnderlineColor = 1;
    public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 3;
    /**
     * RecyclerView_spanCount = 2 reads 2130771969, R$attr.spanCount. Index 0 holds the platform
     * orientation entry, the same value, 16842948, that LVCirclePageIndicator holds at its index
     * 0.
     */
    public static final int[] RecyclerView = {16842948, 2130771968, 2130771969, 2130771970, 2130771971};
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
}
