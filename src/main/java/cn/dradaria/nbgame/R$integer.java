/*
 * Holds integer ids for six integer resources; Resources.getInteger reads the number behind each
 * id, so animation_default_duration here is an id and not a duration.
 */
package cn.dradaria.nbgame;

public final class R$integer {
    public static final int animation_default_duration = 2131296261;
    public static final int lv_default_circle_indicator_orientation = 2131296256;
    public static final int lv_default_title_indicator_footer_indicator_style = 2131296257;
    public static final int lv_default_title_indicator_line_position = 2131296258;
    public static final int lv_default_underline_indicator_fade_delay = 2131296259;
    public static final int lv_default_underline_indicator_fade_length = 2131296260;
}
