/*
 * Holds integer ids for drawable resources, which views obtain by passing an id to the Resources
 * or Context drawable lookups. In listing order the values rise by one from 2130837504 to
 * 2130837631. Since the fields are compile-time constants, their numbers are copied into callers
 * at compile time, and a caller built against a different set of values would reach a different
 * drawable.
 */
package cn.dradaria.nbgame;

public final class R$drawable {
    /**
     * bg_net_error holds the lowest drawable id, 2130837504.
     */
    public static final int bg_net_error = 2130837504;
    public static final int button_adjunct_account_instruction = 2130837505;
    public static final int button_adjunct_accpunt_instruction_pressed = 2130837506;
    public static final int button_create_xh = 2130837507;
    public static final int button_create_xh_pressed = 2130837508;
    /**
     * Names ending in _pressed or _disable belong to separate drawables with their own ids; this
     * class does not link them to a base entry, so any pairing is made wherever they are combined.
     */
    public static final int change_account_button_1 = 2130837509;
    public static final int change_account_button_1_pressed = 2130837510;
    public static final int change_account_mark = 2130837511;
    public static final int close_xh_list = 2130837512;
    public static final int close_xh_list_bt = 2130837513;
    public static final int create_adjunct_back_bg = 2130837514;
    public static final int create_xh_cancel_bt = 2130837515;
    public static final int create_xh_cancel_pressed = 2130837516;
    public static final int dialog_progress_backgroud = 2130837517;
    public static final int dialog_progress_circle = 2130837518;
    public static final int dir_choose = 2130837519;
    public static final int floatview_bg = 2130837520;
    public static final int floatview_bg_et = 2130837521;
    public static final int floatview_bg_title_bar = 2130837522;
    public static final int floatview_ic_back = 2130837523;
    public static final int floatview_ic_web_view_close = 2130837524;
    /**
     * floatview_ic_worm_normal, its _2 and _3 forms and the three _pressed forms are six separate
     * ids, 2130837525 to 2130837530; the suffix numbers are only names.
     */
    public static final int floatview_ic_worm_normal = 2130837525;
    public static final int floatview_ic_worm_normal_2 = 2130837526;
    public static final int floatview_ic_worm_normal_3 = 2130837527;
    public static final int floatview_ic_worm_pressed = 2130837528;
    public static final int floatview_ic_worm_pressed_2 = 2130837529;
    public static final int floatview_ic_worm_pressed_3 = 2130837530;
    public static final int floatview_notice_board_bg = 2130837531;
    public static final int floatview_notice_board_close_normal = 2130837532;
    public static final int floatview_notice_board_close_press = 2130837533;
    public static final int floatview_notice_board_close_selector = 2130837534;
    public static final int floatview_toolbar_ic_bbs = 2130837535;
    public static final int floatview_toolbar_ic_clean = 2130837536;
    public static final int floatview_toolbar_ic_click = 2130837537;
    public static final int floatview_toolbar_ic_gift = 2130837538;
    /**
     * The home key disable and enable icons are two ids, 2130837539 and 2130837540; switching
     * between them means passing a different id.
     */
    public static final int floatview_toolbar_ic_home_key_disable = 2130837539;
    public static final int floatview_toolbar_ic_home_key_enable = 2130837540;
    public static final int floatview_toolbar_ic_hot_point = 2130837541;
    public static final int floatview_toolbar_ic_message = 2130837542;
    public static final int floatview_toolbar_ic_pressed = 2130837543;
    public static final int floatview_toolbar_ic_user_info = 2130837544;
    public static final int ic_launcher = 2130837545;
    public static final int ic_red_dot = 2130837546;
    public static final int login_xh_bt = 2130837547;
    public static final int login_xh_bt_disable = 2130837548;
    public static final int login_xh_bt_pressed = 2130837549;
    /**
     * A color in R$color has this same name with id 2131165184; this field is the drawable one and
     * must be used with drawable lookups.
     */
    public static final int lv_bg_dialog_progress_default = 2130837550;
    /**
     * The seven lv_vpi__tab_ drawables take consecutive ids from 2130837551 to 2130837557.
     */
    public static final int lv_vpi__tab_indicator = 2130837551;
    public static final int lv_vpi__tab_selected_focused_holo = 2130837552;
    public static final int lv_vpi__tab_selected_holo = 2130837553;
    public static final int lv_vpi__tab_selected_pressed_holo = 2130837554;
    public static final int lv_vpi__tab_unselected_focused_holo = 2130837555;
    public static final int lv_vpi__tab_unselected_holo = 2130837556;
    public static final int lv_vpi__tab_unselected_pressed_holo = 2130837557;
    public static final int my_arrow_l = 2130837558;
    public static final int my_arrow_l_press = 2130837559;
    public static final int my_btn_blue_long = 2130837560;
    public static final int my_btn_blue_long_disabled = 2130837561;
    public static final int my_btn_blue_long_press = 2130837562;
    public static final int my_btn_close = 2130837563;
    public static final int my_btn_close_press = 2130837564;
    public static final int my_btn_gray_long = 2130837565;
    public static final int my_btn_gray_long_press = 2130837566;
    public static final int my_check_album_more = 2130837567;
    public static final int my_check_pwd_hide = 2130837568;
    public static final int my_icon_down_big = 2130837569;
    public static final int my_icon_line = 2130837570;
    public static final int my_icon_pwd = 2130837571;
    public static final int my_icon_pwd_hide = 2130837572;
    public static final int my_icon_take_photo = 2130837573;
    public static final int my_icon_up_big = 2130837574;
    public static final int my_photo = 2130837575;
    public static final int my_progress_large = 2130837576;
    public static final int my_round_bg = 2130837577;
    public static final int my_selector_arrow_l = 2130837578;
    public static final int my_selector_blue_long = 2130837579;
    public static final int my_selector_close = 2130837580;
    public static final int my_selector_gray_long = 2130837581;
    public static final int ns_background_left = 2130837582;
    public static final int ns_background_left_normal = 2130837583;
    public static final int ns_background_left_pressed = 2130837584;
    public static final int ns_background_right = 2130837585;
    public static final int ns_background_right_normal = 2130837586;
    public static final int ns_background_right_pressed = 2130837587;
    public static final int ns_button_big_blue = 2130837588;
    public static final int ns_button_big_light_blue = 2130837589;
    public static final int ns_card_shadow = 2130837590;
    /**
     * The 150px in ns_default_icon_150px is only part of the name; the drawable's real size does
     * not come from this field.
     */
    public static final int ns_default_icon_150px = 2130837591;
    public static final int ns_no_gift = 2130837592;
    /**
     * The landscape and portrait splash images are separate ids, 2130837593 and 2130837594;
     * nothing here picks one by orientation.
     */
    public static final int ns_splash_landscape = 2130837593;
    public static final int ns_splash_portrait = 2130837594;
    public static final int nubia_change_account_button = 2130837595;
    public static final int nubia_cursor = 2130837596;
    public static final int nubia_game_bar = 2130837597;
    public static final int nubia_listview_divider = 2130837598;
    public static final int nubia_logo_for_password = 2130837599;
    public static final int nubia_logo_for_white = 2130837600;
    public static final int nubia_mail = 2130837601;
    public static final int nubia_mms = 2130837602;
    public static final int nubia_name = 2130837603;
    public static final int nubia_ns_account_hide_pwd = 2130837604;
    public static final int nubia_ns_account_show_pwd = 2130837605;
    public static final int nubia_ns_button_adjunct_account_bg = 2130837606;
    public static final int nubia_ns_button_adjunct_create_back_bg = 2130837607;
    public static final int nubia_ns_button_bg = 2130837608;
    public static final int nubia_ns_button_big_blue = 2130837609;
    public static final int nubia_ns_button_show_adjunct_list = 2130837610;
    public static final int nubia_ns_button_small_blue = 2130837611;
    public static final int nubia_ns_button_small_outer = 2130837612;
    public static final int nubia_password = 2130837613;
    public static final int nubia_phone = 2130837614;
    public static final int nubia_radio_button = 2130837615;
    public static final int nubia_radio_check = 2130837616;
    public static final int nubia_radio_uncheck = 2130837617;
    public static final int nubia_sys_previous_pressed = 2130837618;
    public static final int nubia_xh_create_bt_selector = 2130837619;
    public static final int nubia_xh_create_cancel_bt_selector = 2130837620;
    /**
     * R$color has a field with this same name at 2131165265; the drawable id here, 2130837621, is
     * a different resource.
     */
    public static final int nubia_xh_list_color_selector = 2130837621;
    public static final int nubia_xh_login_bt_selector = 2130837622;
    public static final int open_xh_list_bt = 2130837623;
    public static final int pic_dir = 2130837624;
    public static final int picture_unselected = 2130837625;
    public static final int pictures_no = 2130837626;
    public static final int pictures_selected = 2130837627;
    public static final int progress_photo = 2130837628;
    public static final int radio_normal = 2130837629;
    public static final int radio_select = 2130837630;
    /**
     * shape_black holds the highest drawable id, 2130837631.
     */
    public static final int shape_black = 2130837631;
}
