/*
 * Holds integer ids for five boolean resources; the ids carry no true or false themselves, and
 * Resources.getBoolean reads that value from the resource table.
 */
package cn.dradaria.nbgame;

public final class R$bool {
    public static final int lv_default_circle_indicator_centered = 2131230720;
    public static final int lv_default_circle_indicator_snap = 2131230721;
    public static final int lv_default_line_indicator_centered = 2131230722;
    public static final int lv_default_title_indicator_selected_bold = 2131230723;
    public static final int lv_default_underline_indicator_fades = 2131230724;
}
