/*
 * A custom LuaView panel showing one wrap-content Error button centered in its parent. Clicking it
 * fires the panel's Lua callback through ErrorClickListener. The protected constructor passes null
 * for all three superclass arguments.
 */
package cn.dradaria.sdk.activity.lua.util;

import android.widget.Button;
import android.widget.RelativeLayout;

import com.taobao.luaview.util.LuaViewUtil;
import com.taobao.luaview.view.LVCustomPanel;

public class ErrorPanel extends LVCustomPanel {
	
	@Override
	public void initPanel() {
		Button button = new Button(this.getContext());
		button.setText("Error");
		RelativeLayout.LayoutParams _lp = LuaViewUtil.createRelativeLayoutParamsWW();
		_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(button,_lp);
		
		button.setOnClickListener(new ErrorClickListener(this));
	}

	protected ErrorPanel() {
		super(null, null, null);
	}

}
