/*
 * Holds integer ids that layouts give to views and that code passes to findViewById to get those
 * views back. Unlike the drawable and layout ids, these are not listed in value order:
 * LoginingAccount at 2131099817 comes first, and the values run from 2131099648 to 2131099848. An
 * id only names a view; which view it finds depends on the layout currently inflated, and
 * findViewById returns null for an id that the layout lacks.
 */
package cn.dradaria.nbgame;

public final class R$id {
    public static final int LoginingAccount = 2131099817;
    public static final int account_login_instruction = 2131099754;
    public static final int account_regist_instruction = 2131099755;
    public static final int account_title = 2131099752;
    public static final int account_title_nubia = 2131099781;
    public static final int adjunct_instruction_text = 2131099766;
    public static final int avatar_change_bts = 2131099712;
    public static final int bannerImage = 2131099697;
    public static final int bannerLayout = 2131099696;
    /**
     * Short names such as bottom (2131099657), top (2131099658), none and smart are ids like any
     * other here. If two views in one tree share an id, findViewById returns only the first one it
     * reaches.
     */
    public static final int bottom = 2131099657;
    public static final int bottom_view = 2131099689;
    public static final int btn_back = 2131099669;
    public static final int btn_commit = 2131099675;
    /**
     * cache_code_activity_email_register (2131099775) and
     * cache_code_linear_activity_email_register (2131099774) name two different views; a lookup
     * with one never returns the other.
     */
    public static final int cache_code_activity_email_register = 2131099775;
    public static final int cache_code_find_pwd = 2131099791;
    public static final int cache_code_find_pwd_email = 2131099790;
    public static final int cache_code_linear_activity_email_register = 2131099774;
    public static final int changeAccount = 2131099818;
    /**
     * closeImage (2131099699) and closeLayout (2131099698) are separate ids, so a click handler
     * set on one is not reached through the other.
     */
    public static final int closeImage = 2131099699;
    public static final int closeLayout = 2131099698;
    public static final int common = 2131099727;
    public static final int common_activity_email_register = 2131099767;
    public static final int common_activity_sms_regist = 2131099802;
    public static final int common_find_pwd_by_sms = 2131099794;
    public static final int common_find_pwd_email = 2131099786;
    public static final int confirm_password_password_reset_pwd = 2131099748;
    public static final int contact = 2131099679;
    public static final int container = 2131099779;
    /**
     * content (2131099691) and content_container (2131099688) are distinct ids despite the shared
     * word; code must use the exact field for the view it wants.
     */
    public static final int content = 2131099691;
    public static final int content_container = 2131099688;
    public static final int create_xh_cancel_btn = 2131099764;
    public static final int create_xh_confirm_btn = 2131099763;
    public static final int crete_xh_bt_spinner = 2131099684;
    public static final int dialog_view = 2131099704;
    public static final int email_activity_email_register = 2131099770;
    public static final int email_email_find_pwd = 2131099788;
    public static final int email_find_pwd = 2131099789;
    public static final int email_verify_label_nubia_notice = 2131099783;
    public static final int email_verify_url_nubia = 2131099784;
    public static final int et_identification_number = 2131099671;
    public static final int et_real_name = 2131099670;
    /**
     * footer_close_button and footer_confirm_button take adjacent ids, 2131099750 and 2131099751;
     * adjacency does not tie the two views together.
     */
    public static final int footer_close_button = 2131099750;
    public static final int footer_confirm_button = 2131099751;
    public static final int footer_container = 2131099693;
    public static final int get_code_activity_sms_regist = 2131099811;
    public static final int get_code_find_pwd_by_sms = 2131099800;
    public static final int header_container = 2131099690;
    public static final int id_dir_item_count = 2131099726;
    public static final int id_dir_item_image = 2131099724;
    public static final int id_dir_item_name = 2131099725;
    public static final int id_gridView = 2131099716;
    public static final int id_item_image = 2131099722;
    public static final int id_list_dir = 2131099723;
    public static final int identify_code_activity_sms_regist = 2131099809;
    public static final int identify_code_find_pwd_by_sms = 2131099798;
    public static final int instruction_adjunct_account = 2131099757;
    public static final int instructions_login_instruction = 2131099753;
    /**
     * item_touch_helper_previous_elevation holds the lowest view id, 2131099648.
     */
    public static final int item_touch_helper_previous_elevation = 2131099648;
    public static final int iv_close = 2131099662;
    public static final int iv_create_account_back = 2131099761;
    public static final int iv_float_toolbar_item_icon = 2131099840;
    public static final int iv_float_toolbar_item_red_dot = 2131099841;
    public static final int iv_instruction_adjunct_back = 2131099765;
    public static final int iv_little_worm = 2131099846;
    public static final int iv_red_dot_left = 2131099847;
    public static final int iv_red_dot_right = 2131099848;
    public static final int iv_splash_background = 2131099668;
    public static final int iv_thumbnail = 2131099843;
    public static final int linear = 2131099660;
    public static final int list = 2131099692;
    public static final int list_view_pay_channel = 2131099826;
    public static final int ll_error = 2131099701;
    public static final int ll_float_toolbar = 2131099838;
    public static final int ll_float_toolbar_item = 2131099839;
    public static final int ll_loading = 2131099703;
    public static final int loadingImageView = 2131099705;
    public static final int loading_progress_view = 2131099834;
    public static final int login_xh_btn = 2131099758;
    public static final int lv_hot_point = 2131099700;
    /**
     * lv_tag and the three lv_tag_ fields are resource ids, which is the kind of key
     * View.setTag(int, Object) accepts.
     */
    public static final int lv_tag = 2131099650;
    public static final int lv_tag_callback = 2131099653;
    public static final int lv_tag_init = 2131099651;
    public static final int lv_tag_url = 2131099652;
    public static final int lv_viewpager = 2131099649;
    public static final int mail_activity_email_register = 2131099769;
    public static final int mail_password_activity_email_register = 2131099772;
    public static final int my_btn_album_more = 2131099715;
    public static final int my_btn_change_head = 2131099710;
    public static final int my_btn_confirm = 2131099742;
    public static final int my_btn_save = 2131099711;
    public static final int my_et_account = 2131099729;
    public static final int my_et_new_nickname = 2131099720;
    public static final int my_et_old_nickname = 2131099718;
    public static final int my_et_password = 2131099731;
    public static final int my_ib_back = 2131099706;
    public static final int my_ib_cancel = 2131099741;
    public static final int my_iv_head = 2131099709;
    public static final int my_iv_pay_channel2 = 2131099827;
    public static final int my_layout_wait = 2131099743;
    public static final int my_rl_back = 2131099708;
    public static final int my_rl_bg = 2131099714;
    public static final int my_rl_bottom = 2131099713;
    public static final int my_rl_center = 2131099735;
    public static final int my_top = 2131099676;
    public static final int my_tv_error_hint = 2131099721;
    public static final int my_tv_new_pwd = 2131099719;
    public static final int my_tv_note = 2131099744;
    public static final int my_tv_old_pwd = 2131099717;
    public static final int my_tv_product_chane2 = 2131099828;
    public static final int my_tv_product_name = 2131099736;
    public static final int my_tv_product_num = 2131099738;
    public static final int my_tv_product_price = 2131099737;
    public static final int my_tv_product_total = 2131099739;
    public static final int my_tv_title = 2131099707;
    /**
     * nagivation_bar_nubia (2131099780) and nubia_nagivation_bar (2131099819) are different ids;
     * their names have to be spelled exactly as declared here.
     */
    public static final int nagivation_bar_nubia = 2131099780;
    public static final int new_password_reset_pwd = 2131099746;
    public static final int none = 2131099654;
    public static final int notice_board_Layout = 2131099695;
    public static final int nubia_account_regist_policy_checkbox = 2131099831;
    public static final int nubia_account_regist_policy_label = 2131099832;
    public static final int nubia_account_regist_policy_label_link = 2131099833;
    public static final int nubia_account_title = 2131099820;
    public static final int nubia_captcha__activity_email_register_bitmap = 2131099776;
    public static final int nubia_captcha_find_pwd_email_bitmap = 2131099792;
    public static final int nubia_change_login_activity_bar = 2131099816;
    public static final int nubia_forget_password = 2131099734;
    public static final int nubia_left_button = 2131099814;
    public static final int nubia_nagivation_bar = 2131099819;
    public static final int nubia_nagivation_bar_content = 2131099822;
    public static final int nubia_nagivation_bar_img = 2131099823;
    public static final int nubia_nagivation_bar_line = 2131099825;
    public static final int nubia_nagivation_bar_text = 2131099824;
    public static final int nubia_nagivation_bar_view = 2131099821;
    public static final int nubia_radio_group_pay_channel = 2131099740;
    public static final int nubia_right_button = 2131099815;
    public static final int nubia_user_agreement_view = 2131099733;
    public static final int nubia_verify_layout = 2131099782;
    /**
     * outmost_container, top_view, content_container, bottom_view and header_container hold
     * consecutive ids, 2131099686 to 2131099690.
     */
    public static final int outmost_container = 2131099686;
    public static final int password_activity_email_register = 2131099771;
    public static final int password_activity_sms_regist = 2131099806;
    public static final int password_view = 2131099730;
    public static final int phone_activity_sms_regist = 2131099804;
    public static final int phone_confirm_password_reset_pwd = 2131099749;
    public static final int phone_find_pwd_by_sms = 2131099796;
    public static final int phone_new_password_reset_pwd = 2131099747;
    public static final int phone_number_activity_sms_regist = 2131099805;
    public static final int phone_number_find_pwd_by_sms = 2131099797;
    public static final int phone_password_activity_sms_regist = 2131099807;
    public static final int progress_loading_image = 2131099835;
    public static final int progressbar = 2131099663;
    public static final int question = 2131099678;
    public static final int radioButton = 2131099829;
    public static final int send_email_again_nubia = 2131099785;
    public static final int setting_scrollview = 2131099677;
    public static final int show_password = 2131099732;
    public static final int show_password_activity_email_register = 2131099773;
    public static final int show_password_activity_sms_regist = 2131099808;
    public static final int single_button = 2131099830;
    public static final int smart = 2131099659;
    public static final int sms_code_activity_sms_regist = 2131099810;
    public static final int sms_code_find_pwd_by_sms = 2131099799;
    /**
     * stubWebView (2131099837) and web_view (2131099665) are two different view ids.
     * R$layout.stub_webview is a layout id, not a view id.
     */
    public static final int stubWebView = 2131099837;
    public static final int submit = 2131099680;
    public static final int switch_email_change_find_pwd_by_sms = 2131099801;
    public static final int switch_email_regist_activity_sms_regist = 2131099813;
    public static final int switch_phone_regist_activity_email_register = 2131099778;
    public static final int switch_phone_retrieve = 2131099793;
    public static final int tab_hot_point = 2131099666;
    public static final int text_change_account_mark = 2131099756;
    public static final int text_create_account_mark = 2131099760;
    public static final int text_loading_progress_msg = 2131099836;
    public static final int title2_activity_email_register = 2131099768;
    public static final int title2_activity_sms_regist = 2131099803;
    public static final int title2_find_pwd_by_sms = 2131099795;
    public static final int title2_find_pwd_email = 2131099787;
    public static final int title2_reset_pwd = 2131099745;
    public static final int title_bar = 2131099664;
    public static final int top = 2131099658;
    public static final int top_view = 2131099687;
    public static final int triangle = 2131099655;
    public static final int tv_agreement = 2131099673;
    public static final int tv_error = 2131099672;
    public static final int tv_error_message = 2131099702;
    public static final int tv_float_toolbar_item_name = 2131099842;
    public static final int tv_jump_over = 2131099674;
    public static final int tv_load_more = 2131099845;
    public static final int tv_logout = 2131099759;
    /**
     * tv_time (2131099844) and tv_load_more (2131099845) are separate ids, and each resolves only
     * in a layout that declares it.
     */
    public static final int tv_time = 2131099844;
    public static final int tv_title = 2131099661;
    public static final int underline = 2131099656;
    public static final int user_agreement_view_activity_email_register = 2131099777;
    public static final int user_agreement_view_activity_sms_regist = 2131099812;
    public static final int user_view = 2131099728;
    public static final int view_container = 2131099694;
    public static final int vp_hot_point = 2131099667;
    public static final int web_view = 2131099665;
    /**
     * xh_create_view, crete_xh_bt_spinner and xh_list_view hold 2131099683, 2131099684 and
     * 2131099685.
     */
    public static final int xh_create_view = 2131099683;
    public static final int xh_list_item_last_login_mark = 2131099682;
    public static final int xh_list_item_mark_name = 2131099681;
    /**
     * xh_list_view is not the highest id: iv_red_dot_right, at 2131099848, is.
     */
    public static final int xh_list_view = 2131099685;
    public static final int xh_new_name_edit = 2131099762;
}
