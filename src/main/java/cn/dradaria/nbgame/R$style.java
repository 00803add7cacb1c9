/*
 * Holds integer ids for styles and themes, which an Activity can pass to setTheme and a view can
 * take as a default style. Values run from 2131361792 to 2131361843 and are listed by name, not by
 * value, so fields next to each other in the text may have ids far apart.
 */
package cn.dradaria.nbgame;

public final class R$style {
    public static final int AppBaseTheme = 2131361797;
    public static final int AppBaseTheme2 = 2131361799;
    public static final int AppTheme = 2131361798;
    public static final int AppTheme2 = 2131361833;
    /**
     * AppTheme_Dialog (2131361834) and AppTheme (2131361798) are distinct style ids; this field
     * holds no link to AppTheme.
     */
    public static final int AppTheme_Dialog = 2131361834;
    public static final int ButtonStyle = 2131361835;
    public static final int FloatViewEditTextStyle = 2131361843;
    public static final int LVWidget = 2131361793;
    public static final int NubiaActivityAnimation = 2131361802;
    public static final int NubiaActivityAnimationNull = 2131361803;
    public static final int NubiaAppBaseTheme2_TransParent = 2131361805;
    public static final int NubiaAppBaseTheme2_Translucent = 2131361804;
    public static final int NubiaAppDetailAnimation = 2131361806;
    public static final int NubiaButtonStyle = 2131361800;
    public static final int NubiaListViewStyle = 2131361801;
    public static final int NubiaRadioStylePay = 2131361807;
    /**
     * Size, color and alpha in names such as NubiaTextStyle_10sp_black_alpha54 are only names; the
     * style's attributes are held in the resource table, and the id alone cannot show them.
     */
    public static final int NubiaTextStyle_10sp_black_alpha54 = 2131361809;
    public static final int NubiaTextStyle_10sp_black_alpha87 = 2131361810;
    public static final int NubiaTextStyle_12sp_black_alpha100 = 2131361813;
    public static final int NubiaTextStyle_12sp_black_alpha54 = 2131361811;
    public static final int NubiaTextStyle_12sp_black_alpha87 = 2131361812;
    public static final int NubiaTextStyle_12sp_blue_alpha100 = 2131361814;
    public static final int NubiaTextStyle_12sp_gray_alpha100 = 2131361815;
    public static final int NubiaTextStyle_12sp_white_alpha100 = 2131361816;
    public static final int NubiaTextStyle_14sp_black_alpha100 = 2131361820;
    public static final int NubiaTextStyle_14sp_black_alpha54 = 2131361817;
    public static final int NubiaTextStyle_14sp_black_alpha87 = 2131361818;
    public static final int NubiaTextStyle_14sp_blue = 2131361819;
    public static final int NubiaTextStyle_14sp_blue_alpha100 = 2131361822;
    public static final int NubiaTextStyle_14sp_white_alpha100 = 2131361821;
    public static final int NubiaTextStyle_16sp_black_alpha100 = 2131361826;
    public static final int NubiaTextStyle_16sp_black_alpha54 = 2131361823;
    public static final int NubiaTextStyle_16sp_black_alpha87 = 2131361825;
    public static final int NubiaTextStyle_16sp_gray_alpha100 = 2131361824;
    public static final int NubiaTextStyle_16sp_white_alpha100 = 2131361827;
    public static final int NubiaTextStyle_18sp_black_alpha87 = 2131361828;
    public static final int NubiaTextViewStyle = 2131361808;
    public static final int NubiaaccountSetupButton = 2131361829;
    public static final int Nubianotification_content = 2131361831;
    public static final int Nubianotification_time = 2131361832;
    public static final int Nubianotification_title = 2131361830;
    /**
     * TextAppearance_LVTabPageIndicator (2131361795) and Widget_LVTabPageIndicator (2131361794)
     * are two different styles despite the shared suffix.
     */
    public static final int TextAppearance_LVTabPageIndicator = 2131361795;
    public static final int TextStyle_11sp_black_alpha26 = 2131361840;
    public static final int TextStyle_13sp_black_alpha26 = 2131361839;
    public static final int TextStyle_14sp_black_alpha57 = 2131361838;
    public static final int TextStyle_16sp_black_alpha87 = 2131361841;
    public static final int TextStyle_16sp_black_alpha90 = 2131361837;
    public static final int TextStyle_18sp_black_alpha87 = 2131361836;
    public static final int Theme_LVPageIndicatorDefaults = 2131361792;
    public static final int Widget_LVIconPageIndicator = 2131361796;
    public static final int Widget_LVTabPageIndicator = 2131361794;
    /**
     * R$layout also has a field named loading_dialog, at 2130903059; this one is the style id, so
     * it must be used where a style or theme is expected.
     */
    public static final int loading_dialog = 2131361842;
}
