/*
 * Holds integer ids for color resources, one public static final int per name. A color is fetched
 * at run time by passing its id to the Resources or Context color lookups, so the color itself
 * lives in the resource table and editing a field here cannot change it. Values fall between
 * 2131165184 and 2131165265 and are not in listing order. Because the fields are compile-time
 * constants, a class compiled against an older value keeps that number until it is recompiled.
 */
package cn.dradaria.nbgame;

public final class R$color {
    public static final int black_overlay = 2131165203;
    public static final int blue = 2131165216;
    public static final int card_shadow = 2131165202;
    /**
     * Digits in names such as color_black_10 are only part of the name; the id 2131165206 holds no
     * alpha or color component.
     */
    public static final int color_black_10 = 2131165206;
    public static final int color_black_26 = 2131165207;
    public static final int color_black_57 = 2131165208;
    public static final int color_black_87 = 2131165209;
    public static final int color_black_90 = 2131165210;
    public static final int color_user_feedback_text = 2131165220;
    public static final int color_white_100 = 2131165211;
    public static final int common_line_color = 2131165221;
    public static final int dark_gray = 2131165212;
    public static final int gray = 2131165213;
    public static final int light_gray = 2131165214;
    /**
     * R$drawable has a field with this same name at 2130837550; the two fields name separate
     * resources, so code must take the id from the class that matches the lookup it calls.
     */
    public static final int lv_bg_dialog_progress_default = 2131165184;
    public static final int lv_default_circle_indicator_fill_color = 2131165193;
    public static final int lv_default_circle_indicator_page_color = 2131165194;
    public static final int lv_default_circle_indicator_stroke_color = 2131165195;
    public static final int lv_default_line_indicator_selected_color = 2131165196;
    public static final int lv_default_line_indicator_unselected_color = 2131165197;
    public static final int lv_default_title_indicator_footer_color = 2131165198;
    public static final int lv_default_title_indicator_selected_color = 2131165199;
    public static final int lv_default_title_indicator_text_color = 2131165200;
    public static final int lv_default_underline_indicator_selected_color = 2131165201;
    public static final int lv_vpi__background_holo_dark = 2131165185;
    public static final int lv_vpi__background_holo_light = 2131165186;
    public static final int lv_vpi__bright_foreground_disabled_holo_dark = 2131165189;
    public static final int lv_vpi__bright_foreground_disabled_holo_light = 2131165190;
    public static final int lv_vpi__bright_foreground_holo_dark = 2131165187;
    public static final int lv_vpi__bright_foreground_holo_light = 2131165188;
    public static final int lv_vpi__bright_foreground_inverse_holo_dark = 2131165191;
    public static final int lv_vpi__bright_foreground_inverse_holo_light = 2131165192;
    public static final int lv_vpi__dark_theme = 2131165262;
    public static final int lv_vpi__light_theme = 2131165263;
    public static final int main_read = 2131165215;
    public static final int my_colors_actionbar_bg = 2131165230;
    public static final int my_colors_actionbar_title = 2131165231;
    public static final int my_colors_black = 2131165225;
    public static final int my_colors_blue = 2131165226;
    public static final int my_colors_gray_bg = 2131165227;
    public static final int my_colors_gray_bg_transparent = 2131165228;
    public static final int my_colors_hint = 2131165229;
    public static final int my_colors_white = 2131165224;
    public static final int notice_board_background = 2131165219;
    public static final int nubia_account_text_title_color = 2131165251;
    /**
     * nubia_color_black_10 (2131165233) and color_black_10 (2131165206) are distinct ids even
     * though their names differ only by a prefix; a change to one resource leaves the other as it
     * is.
     */
    public static final int nubia_color_black_10 = 2131165233;
    public static final int nubia_color_black_100 = 2131165237;
    public static final int nubia_color_black_26 = 2131165234;
    public static final int nubia_color_black_54 = 2131165235;
    public static final int nubia_color_black_87 = 2131165236;
    public static final int nubia_color_blue_100 = 2131165241;
    public static final int nubia_color_gray_100 = 2131165242;
    public static final int nubia_color_green_100 = 2131165243;
    public static final int nubia_color_grey_back = 2131165253;
    public static final int nubia_color_listview_pressed = 2131165261;
    public static final int nubia_color_red_100 = 2131165245;
    public static final int nubia_color_text = 2131165260;
    public static final int nubia_color_white_100 = 2131165240;
    public static final int nubia_color_white_50 = 2131165239;
    public static final int nubia_color_white_60 = 2131165238;
    public static final int nubia_color_yellow_100 = 2131165244;
    public static final int nubia_default_color = 2131165250;
    public static final int nubia_line_color = 2131165256;
    public static final int nubia_main_read = 2131165249;
    public static final int nubia_previous_image_color = 2131165254;
    public static final int nubia_previous_image_title_color = 2131165255;
    public static final int nubia_rank_color1 = 2131165257;
    public static final int nubia_rank_color2 = 2131165258;
    public static final int nubia_rank_color3 = 2131165259;
    public static final int nubia_switch_email_font_color = 2131165252;
    public static final int nubia_translucent = 2131165248;
    public static final int nubia_transparent = 2131165247;
    public static final int nubia_window_background = 2131165232;
    public static final int nubia_window_background_gray = 2131165246;
    /**
     * These two fields hold the highest ids in this class, 2131165264 and 2131165265. R$drawable
     * also has a field named nubia_xh_list_color_selector, with its own id.
     */
    public static final int nubia_xh_create_bt_text_color_selector = 2131165264;
    public static final int nubia_xh_list_color_selector = 2131165265;
    public static final int tab_text_default_color = 2131165223;
    public static final int tab_text_indicator_color = 2131165222;
    public static final int transparent = 2131165217;
    public static final int white_overlay = 2131165204;
    public static final int window_background = 2131165205;
    public static final int window_background_gray = 2131165218;
}
