package cn.dradaria.sdk.view;

import android.view.View;

/**
 * 自定义tab
 */
public interface TabViewProvider {

    /**
     * 获取Tab自定义view
     */
    public View getTabView(int i);
}
