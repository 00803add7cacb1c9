/*
 * Holds integer ids for animation resources. In listing order the values rise by one, from
 * 2130968576 to 2130968588.
 */
package cn.dradaria.nbgame;

public final class R$anim {
    /**
     * Each field is only a key into the app's resource table. AnimationUtils.loadAnimation turns
     * an id such as 2130968576 into the animation it names.
     */
    public static final int fade_in_center = 2130968576;
    public static final int fade_out_center = 2130968577;
    public static final int floatview_h5_enter = 2130968578;
    public static final int floatview_h5_exit = 2130968579;
    public static final int loading_progress_animation = 2130968580;
    public static final int nubia_anim_enter = 2130968581;
    public static final int nubia_anim_exit = 2130968582;
    public static final int nubia_back_enter = 2130968583;
    public static final int nubia_back_exit = 2130968584;
    public static final int slide_in_bottom = 2130968585;
    public static final int slide_in_top = 2130968586;
    public static final int slide_out_bottom = 2130968587;
    public static final int slide_out_top = 2130968588;
}
