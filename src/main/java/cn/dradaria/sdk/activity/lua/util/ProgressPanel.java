/*
 * A custom LuaView panel showing a small inverse-style progress spinner centered in its parent,
 * built with the context from the panel's Lua globals. The protected constructor passes null for
 * all superclass arguments.
 */
package cn.dradaria.sdk.activity.lua.util;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.taobao.luaview.util.LuaViewUtil;
import com.taobao.luaview.view.LVCustomPanel;

public class ProgressPanel extends LVCustomPanel {
	
	@Override
	public void initPanel() {
		ProgressBar button = new ProgressBar(mGlobals.getContext(), null, android.R.attr.progressBarStyleSmallInverse);
		RelativeLayout.LayoutParams _lp = LuaViewUtil.createRelativeLayoutParamsWW();
		_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		button.setVisibility(View.VISIBLE);
		addView(button,_lp);
	}

	protected ProgressPanel() {
		super(null, null, null);
	}

}
