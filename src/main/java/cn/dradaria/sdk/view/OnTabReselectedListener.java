package cn.dradaria.sdk.view;

/**
 * @ClassName: OnTabReselectedListener
 */
public interface OnTabReselectedListener {
    /**
     * onTabReselected
     * 
     * @param position
     *            position
     */
    public void onTabReselected(int position);
}
