/*
 * Screen that AccountHandler opens after a system-account login exception. Its two buttons hand
 * over to LoginActivity or RegisterActivity for the same package and close this screen, while Back
 * replies to the caller with error 2101 for the login request.
 */
package cn.dradaria.sdk.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.util.ActivityOpenManage;
import cn.dradaria.sdk.util.ResponseUtil;

public class AccountInstructionActivity extends BaseActivity implements View.OnClickListener {
	
	private Button loginButton;
	private Button registerButton;

	@Override
	protected void initView() {
		// appInfo is already set here, because BaseActivity.onCreate parses the intent and fills
		// in defaults before initView is called.
		if(appInfo.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			setContentView(R.layout.layout_l_account_instruction);
		}else {
			setContentView(R.layout.layout_p_account_instruction);
		}
		
		loginButton = (Button) findViewById(R.id.login_button);
		registerButton = (Button) findViewById(R.id.register_button);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		// The reply goes out before the screen closes; it is the same code AccountHandler sends
		// when finishOnly ends a login.
		ResponseUtil.sendErrorResponse(packageName,
				"requestTypeLogin",
				2101);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(loginButton)) {
			ActivityOpenManage.openActivity(this,
					"cn.dradaria.sdk.activity.LoginActivity", packageName);
			finish();
		}else if (v.equals(registerButton)) {
			ActivityOpenManage.openActivity(this,
					"cn.dradaria.sdk.activity.RegisterActivity",packageName);
			finish();
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
	}	
	
}
