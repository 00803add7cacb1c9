/*
 * Holds integer ids for custom XML attributes that views read from layouts and styles. Every value
 * here also appears in at least one R$styleable array, and a view finds an attribute by its
 * position in that array rather than by its name. The constants are listed by name, not by value:
 * layoutManager at 2130771968 is the lowest and pstsIndicatorInterpolation at 2130772018 the
 * highest.
 */
package cn.dradaria.nbgame;

public final class R$attr {
    /**
     * layoutManager, spanCount, reverseLayout and stackFromEnd fill positions 1 to 4 of
     * R$styleable.RecyclerView, after a platform orientation entry at position 0.
     */
    public static final int layoutManager = 2130771968;
    /**
     * lv_centered1 sits at position 2 of R$styleable.LVCirclePageIndicator but at position 1 of
     * LVLinePageIndicator, so the same attribute has a different index in each array.
     */
    public static final int lv_centered1 = 2130771981;
    public static final int lv_clipPadding = 2130771992;
    public static final int lv_fadeDelay = 2130772004;
    public static final int lv_fadeLength = 2130772005;
    public static final int lv_fades = 2130772003;
    public static final int lv_fillColor = 2130771985;
    public static final int lv_footerColor = 2130771993;
    public static final int lv_footerIndicatorHeight = 2130771996;
    public static final int lv_footerIndicatorStyle = 2130771995;
    public static final int lv_footerIndicatorUnderlinePadding = 2130771997;
    public static final int lv_footerLineHeight = 2130771994;
    public static final int lv_footerPadding = 2130771998;
    public static final int lv_gapWidth = 2130771991;
    public static final int lv_linePosition = 2130771999;
    public static final int lv_lineWidth = 2130771990;
    public static final int lv_pageColor = 2130771986;
    public static final int lv_radius1 = 2130771987;
    public static final int lv_selectedBold = 2130772000;
    /**
     * lv_selectedColor (2130771982) is shared by the line, title and underline indicator arrays,
     * at positions 2, 3 and 1 respectively.
     */
    public static final int lv_selectedColor = 2130771982;
    public static final int lv_snap = 2130771988;
    public static final int lv_strokeColor = 2130771989;
    public static final int lv_strokeWidth = 2130771983;
    public static final int lv_titlePadding = 2130772001;
    public static final int lv_topPadding = 2130772002;
    public static final int lv_unselectedColor = 2130771984;
    /**
     * These six style attributes make up all of R$styleable.LVViewPagerIndicator, in value order
     * from 2130771975 to 2130771980.
     */
    public static final int lv_vpiCirclePageIndicatorStyle = 2130771975;
    public static final int lv_vpiIconPageIndicatorStyle = 2130771976;
    public static final int lv_vpiLinePageIndicatorStyle = 2130771977;
    public static final int lv_vpiTabPageIndicatorStyle = 2130771979;
    public static final int lv_vpiTitlePageIndicatorStyle = 2130771978;
    public static final int lv_vpiUnderlinePageIndicatorStyle = 2130771980;
    /**
     * minTextSize, precision and sizeToFit are positions 0, 1 and 2 of
     * R$styleable.AutofitTextView.
     */
    public static final int minTextSize = 2130771972;
    public static final int precision = 2130771973;
    /**
     * The psts attributes fill R$styleable.PagerSlidingTabStrip in value order, from
     * pstsIndicatorColor at 2130772006 to pstsIndicatorInterpolation at 2130772018, while this
     * list orders them by name.
     */
    public static final int pstsDividerPadding = 2130772010;
    public static final int pstsIndicatorColor = 2130772006;
    public static final int pstsIndicatorHeight = 2130772008;
    public static final int pstsIndicatorInterpolation = 2130772018;
    public static final int pstsScrollOffset = 2130772012;
    public static final int pstsShouldExpand = 2130772014;
    public static final int pstsTabBackground = 2130772013;
    public static final int pstsTabPaddingLeftRight = 2130772011;
    public static final int pstsTabTextDefaultColor = 2130772017;
    public static final int pstsTabTextIndicatorColor = 2130772016;
    public static final int pstsTextAllCaps = 2130772015;
    public static final int pstsUnderlineColor = 2130772007;
    public static final int pstsUnderlineHeight = 2130772009;
    public static final int reverseLayout = 2130771970;
    public static final int sizeToFit = 2130771974;
    public static final int spanCount = 2130771969;
    public static final int stackFromEnd = 2130771971;
}
