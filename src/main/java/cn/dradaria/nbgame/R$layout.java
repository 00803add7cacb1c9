/*
 * Holds integer ids for layout resources, which an Activity passes to setContentView or a
 * LayoutInflater passes to inflate to build a view tree. In listing order the values rise by one
 * from 2130903040 to 2130903101. The view ids these layouts declare live in R$id, so changing
 * which layout a screen inflates also changes which of those ids findViewById can find.
 */
package cn.dradaria.nbgame;

public final class R$layout {
    /**
     * Pairs such as activity_float_web_view and activity_float_web_view_land, or my_pay_activity
     * and my_pay_activity_landscape, are separate layouts with separate ids; nothing in this class
     * chooses between them, so the caller passes the one it wants.
     */
    public static final int activity_float_web_view = 2130903040;
    public static final int activity_float_web_view_land = 2130903041;
    public static final int activity_hot_point = 2130903042;
    public static final int activity_hot_point_land = 2130903043;
    public static final int activity_main = 2130903044;
    public static final int activity_splash = 2130903045;
    public static final int activity_user_certification = 2130903046;
    public static final int activity_user_certification_agreement = 2130903047;
    public static final int activity_user_feedback = 2130903048;
    public static final int adjunct_spiner_item = 2130903049;
    public static final int adjunct_spiner_window_layout = 2130903050;
    public static final int base_container = 2130903051;
    public static final int content_dialog = 2130903052;
    public static final int dialog_grid = 2130903053;
    public static final int dialog_list = 2130903054;
    public static final int dialog_view = 2130903055;
    /**
     * floatview_notice_board_landspace and floatview_notice_board_portrait are two layouts,
     * 2130903056 and 2130903057; the names must be spelled exactly as declared here.
     */
    public static final int floatview_notice_board_landspace = 2130903056;
    public static final int floatview_notice_board_portrait = 2130903057;
    public static final int fragment_hot_point_list = 2130903058;
    public static final int loading_dialog = 2130903059;
    public static final int lv_dialog_progress_default = 2130903060;
    public static final int lv_recyclerview_horizontal = 2130903061;
    public static final int lv_recyclerview_vertical = 2130903062;
    public static final int my_actionbar = 2130903063;
    public static final int my_avatar_activity = 2130903064;
    public static final int my_avatar_activity_land = 2130903065;
    public static final int my_change_head_activity = 2130903066;
    public static final int my_change_nick_activity = 2130903067;
    public static final int my_grid_item = 2130903068;
    public static final int my_list_dir = 2130903069;
    public static final int my_list_dir_item = 2130903070;
    public static final int my_login_activity = 2130903071;
    public static final int my_pay_activity = 2130903072;
    public static final int my_pay_activity_landscape = 2130903073;
    public static final int my_reset_pwd_activity = 2130903074;
    public static final int normal_footer = 2130903075;
    public static final int nubia_activity_account_instruction_login_or_regist = 2130903076;
    public static final int nubia_activity_account_instruction_login_or_regist_landscape = 2130903077;
    public static final int nubia_activity_adjunct_change = 2130903078;
    public static final int nubia_activity_adjunct_create = 2130903079;
    public static final int nubia_activity_adjunct_instruction = 2130903080;
    public static final int nubia_activity_email_regist = 2130903081;
    public static final int nubia_activity_email_verify = 2130903082;
    public static final int nubia_activity_find_pwd_by_email = 2130903083;
    public static final int nubia_activity_find_pwd_by_sms = 2130903084;
    public static final int nubia_activity_sms_regist = 2130903085;
    public static final int nubia_bottom_bar = 2130903086;
    /**
     * nubia_change_logining_activity and nubia_change_logining_activity_no_adjunct are two
     * distinct layouts, 2130903087 and 2130903088, and may not declare the same views.
     */
    public static final int nubia_change_logining_activity = 2130903087;
    public static final int nubia_change_logining_activity_no_adjunct = 2130903088;
    public static final int nubia_header_background = 2130903089;
    public static final int nubia_init_activity = 2130903090;
    public static final int nubia_nagivation_bar_view = 2130903091;
    public static final int nubia_pay_channel_item = 2130903092;
    public static final int nubia_single_bottom_button = 2130903093;
    public static final int nubia_user_agreement_layout = 2130903094;
    public static final int progress_dialog_loading = 2130903095;
    /**
     * stub_webview is a layout id (2130903096); R$id.stubWebView (2131099837) is a view id, and
     * the two cannot be swapped.
     */
    public static final int stub_webview = 2130903096;
    public static final int view_float_toolbar = 2130903097;
    public static final int view_float_toolbar_item = 2130903098;
    public static final int view_hot_point_item = 2130903099;
    public static final int view_load_more = 2130903100;
    /**
     * view_worm holds the highest layout id, 2130903101.
     */
    public static final int view_worm = 2130903101;
}
