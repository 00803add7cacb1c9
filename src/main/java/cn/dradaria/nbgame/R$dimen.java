/*
 * Holds integer ids for dimension resources. Code resolves each id through the Resources dimension
 * lookups, such as getDimensionPixelSize, which return pixels for the current screen, so the sizes
 * live in the resource table and not here. The values span 2131034112 to 2131034247 and are listed
 * by name, not by value. As compile-time constants they are copied into every class compiled
 * against them.
 */
package cn.dradaria.nbgame;

public final class R$dimen {
    public static final int default_center_margin = 2131034127;
    public static final int float_toolbar_margin = 2131034151;
    public static final int float_toolbar_radius = 2131034149;
    /**
     * float_toolbar_radius_minus is a separate resource from float_toolbar_radius; nothing here
     * computes one from the other, so resizing the radius leaves this entry as it is.
     */
    public static final int float_toolbar_radius_minus = 2131034150;
    /**
     * float_web_view_height and float_web_view_height_landscape are two distinct ids, and nothing
     * in this class switches between them by orientation; the caller picks one.
     */
    public static final int float_web_view_height = 2131034153;
    public static final int float_web_view_height_landscape = 2131034154;
    public static final int float_web_view_radius = 2131034155;
    public static final int float_web_view_title_bar_height = 2131034156;
    public static final int float_web_view_width = 2131034152;
    /**
     * This field holds the lowest id in the class, 2131034112.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131034112;
    public static final int lv_corner_radius_5 = 2131034113;
    public static final int lv_default_circle_indicator_radius = 2131034114;
    public static final int lv_default_circle_indicator_stroke_width = 2131034115;
    public static final int lv_default_line_indicator_gap_width = 2131034117;
    public static final int lv_default_line_indicator_line_width = 2131034116;
    public static final int lv_default_line_indicator_stroke_width = 2131034118;
    public static final int lv_default_title_indicator_clip_padding = 2131034119;
    public static final int lv_default_title_indicator_footer_indicator_height = 2131034121;
    public static final int lv_default_title_indicator_footer_indicator_underline_padding = 2131034122;
    public static final int lv_default_title_indicator_footer_line_height = 2131034120;
    public static final int lv_default_title_indicator_footer_padding = 2131034123;
    public static final int lv_default_title_indicator_text_size = 2131034124;
    public static final int lv_default_title_indicator_title_padding = 2131034125;
    public static final int lv_default_title_indicator_top_padding = 2131034126;
    public static final int my_actionbar_heght = 2131034158;
    public static final int my_activity_padding = 2131034157;
    /**
     * nbgame_280_dp (2131034143) and nubia_ns_280_dp (2131034206) share a number in their names
     * but are different resources. A number in a dimen name is not the value the lookup returns.
     */
    public static final int nbgame_280_dp = 2131034143;
    public static final int nbgame_540_dp = 2131034142;
    public static final int nubia_account_margin_bottom = 2131034235;
    public static final int nubia_bottom_padding = 2131034232;
    public static final int nubia_focus_point_space = 2131034217;
    public static final int nubia_header_distance = 2131034216;
    public static final int nubia_item_padding_left = 2131034233;
    public static final int nubia_item_padding_side = 2131034227;
    public static final int nubia_item_padding_top = 2131034228;
    public static final int nubia_line_padding = 2131034229;
    public static final int nubia_line_padding_top = 2131034231;
    public static final int nubia_logo_margin_top = 2131034226;
    public static final int nubia_necessary_title_large_height = 2131034218;
    public static final int nubia_necessary_title_large_text = 2131034220;
    public static final int nubia_necessary_title_small_height = 2131034219;
    public static final int nubia_necessary_title_small_text = 2131034221;
    public static final int nubia_ns_100_66_dp = 2131034213;
    public static final int nubia_ns_100_dp = 2131034199;
    public static final int nubia_ns_102_dp = 2131034210;
    public static final int nubia_ns_106_dp = 2131034200;
    public static final int nubia_ns_10_dp = 2131034173;
    /**
     * The _sp and _dp suffixes are only part of the names; the unit a value is converted from is
     * set where the resource is declared, not by this field.
     */
    public static final int nubia_ns_10_sp = 2131034160;
    public static final int nubia_ns_120_dp = 2131034201;
    public static final int nubia_ns_12_dp = 2131034174;
    public static final int nubia_ns_12_sp = 2131034161;
    public static final int nubia_ns_147_dp = 2131034202;
    /**
     * nubia_ns_14_dp holds the highest id, 2131034247, yet it is listed among much lower ones,
     * which shows that ids here do not follow name order.
     */
    public static final int nubia_ns_14_dp = 2131034247;
    public static final int nubia_ns_14_sp = 2131034162;
    public static final int nubia_ns_156_dp = 2131034203;
    public static final int nubia_ns_15_dp = 2131034175;
    public static final int nubia_ns_16_dp = 2131034176;
    public static final int nubia_ns_16_sp = 2131034163;
    public static final int nubia_ns_18_sp = 2131034164;
    public static final int nubia_ns_193_dp = 2131034222;
    public static final int nubia_ns_19_dp = 2131034246;
    public static final int nubia_ns_1_dp = 2131034166;
    /**
     * nubia_ns_1_px and nubia_ns_2_px (2131034211) are ids like the rest; getDimensionPixelSize
     * still returns pixels for them, whatever unit the resource declares.
     */
    public static final int nubia_ns_1_px = 2131034159;
    public static final int nubia_ns_203_dp = 2131034214;
    public static final int nubia_ns_20_dp = 2131034177;
    public static final int nubia_ns_210_dp = 2131034244;
    public static final int nubia_ns_22_6_dp = 2131034225;
    public static final int nubia_ns_22_dp = 2131034178;
    public static final int nubia_ns_23_dp = 2131034245;
    public static final int nubia_ns_24_dp = 2131034179;
    public static final int nubia_ns_252_dp = 2131034204;
    public static final int nubia_ns_25_dp = 2131034240;
    public static final int nubia_ns_260_dp = 2131034205;
    public static final int nubia_ns_265_dp = 2131034208;
    public static final int nubia_ns_280_dp = 2131034206;
    public static final int nubia_ns_283_dp = 2131034207;
    public static final int nubia_ns_28_dp = 2131034180;
    public static final int nubia_ns_2_dp = 2131034167;
    public static final int nubia_ns_2_px = 2131034211;
    public static final int nubia_ns_300_dp = 2131034209;
    public static final int nubia_ns_30_dp = 2131034181;
    public static final int nubia_ns_310_dp = 2131034215;
    public static final int nubia_ns_320_dp = 2131034223;
    public static final int nubia_ns_32_dp = 2131034182;
    public static final int nubia_ns_35_dp = 2131034241;
    public static final int nubia_ns_36_dp = 2131034183;
    public static final int nubia_ns_3_dp = 2131034168;
    public static final int nubia_ns_40_dp = 2131034184;
    public static final int nubia_ns_42_dp = 2131034185;
    public static final int nubia_ns_43_dp = 2131034242;
    public static final int nubia_ns_46_dp = 2131034186;
    public static final int nubia_ns_48_dp = 2131034187;
    public static final int nubia_ns_4_dp = 2131034169;
    public static final int nubia_ns_50_dp = 2131034188;
    public static final int nubia_ns_52_dp = 2131034189;
    public static final int nubia_ns_54_dp = 2131034212;
    public static final int nubia_ns_56_dp = 2131034190;
    public static final int nubia_ns_60_dp = 2131034191;
    public static final int nubia_ns_65_dp = 2131034192;
    public static final int nubia_ns_6_dp = 2131034170;
    public static final int nubia_ns_70_dp = 2131034193;
    public static final int nubia_ns_72_dp = 2131034194;
    public static final int nubia_ns_74_dp = 2131034195;
    public static final int nubia_ns_75_dp = 2131034196;
    public static final int nubia_ns_7_dp = 2131034171;
    public static final int nubia_ns_80_dp = 2131034197;
    public static final int nubia_ns_8_dp = 2131034172;
    public static final int nubia_ns_92_sp = 2131034165;
    public static final int nubia_ns_93_dp = 2131034243;
    public static final int nubia_ns_96_dp = 2131034198;
    public static final int nubia_ns_98_dp = 2131034239;
    public static final int nubia_nubia_button_gap = 2131034238;
    public static final int nubia_regist_email_btn_padding_left = 2131034230;
    public static final int nubia_setting_switch_left_margin = 2131034224;
    public static final int nubia_start_fragment_item_to_instructions = 2131034237;
    public static final int nubia_start_fragment_layout_margin_top = 2131034236;
    public static final int nubia_windows_status_bar_height = 2131034234;
    /**
     * The pay_ fields use ids from pay_1_dp at 2131034128 up to pay_18_sp at 2131034148, and
     * nbgame_540_dp and nbgame_280_dp take 2131034142 and 2131034143 within that same span.
     */
    public static final int pay_10_dp = 2131034130;
    public static final int pay_11_sp = 2131034144;
    public static final int pay_12_dp = 2131034131;
    public static final int pay_13_dp = 2131034132;
    public static final int pay_13_sp = 2131034145;
    public static final int pay_14_sp = 2131034146;
    public static final int pay_166_dp = 2131034140;
    public static final int pay_16_dp = 2131034133;
    public static final int pay_16_sp = 2131034147;
    public static final int pay_18_sp = 2131034148;
    public static final int pay_1_dp = 2131034128;
    public static final int pay_250_dp = 2131034141;
    public static final int pay_36_dp = 2131034134;
    public static final int pay_40_dp = 2131034135;
    public static final int pay_48_dp = 2131034136;
    public static final int pay_56_dp = 2131034137;
    public static final int pay_66_dp = 2131034138;
    public static final int pay_86_dp = 2131034139;
    public static final int pay_8_dp = 2131034129;
}
