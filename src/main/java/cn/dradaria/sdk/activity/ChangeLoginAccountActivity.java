/*
 * Shows a short notice that the game is logging in with the current account, naming the user by
 * nickname, mobile or email, and runs a three-second countdown timer. If the account is not yet
 * logged in, initView starts a session login for this package; when the adjunct feature is on, a
 * confirm button leads to the adjunct account screen instead. Unless the user pressed confirm,
 * finish reports the login result back through ResponseUtil.
 */
package cn.dradaria.sdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dradaria.nbgame.db.bean.AccountDetail;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.sdk.R;
import cn.dradaria.sdk.account2.LoginRequest;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.ActivityOpenManage;
import cn.dradaria.sdk.util.ResponseUtil;
import cn.dradaria.sdk.util.UserPrefs;

/**
 * 切换游戏账号
 */
public class ChangeLoginAccountActivity extends BaseActivity {
	Boolean isAdjunctBound = false;
	boolean waitingResult = false;
	private boolean showConfirmButton = true;
	private boolean finishedByUser = false; // 用户点击确认按钮后，finish 时不进行回调

	LoginAccountCountDownTimer countdownTimer;

	private TextView hintView;
	private Button confirmButton;

	/**
	 * Takes the first non-empty of nickname, mobile and email and appends a comma, e.g. nickname
	 * "Player" gives "Player,"; with none set the prefix is empty.
	 */
	private String showProgressBar() {
		String name = "";
		String nickname = UserPrefs.getNickname(this);
		String phoneNo = UserPrefs.getMobile(this);
		String email = UserPrefs.getEmail(this);
		if (!TextUtils.isEmpty(nickname)) {
			name = nickname + ",";
		} else if (!TextUtils.isEmpty(phoneNo)) {
			name = phoneNo + ",";
		} else if (!TextUtils.isEmpty(email)) {
			name = email + ",";
		}

		return name;
	}

	/**
	 * Logs in with the stored token and last game id of this package's account. The outcome arrives
	 * through ChangeLoginAccountCallback.
	 */
	private void hideProgressBar() {
		AccountRelativeInfo accountInfo = AccountManager.getInstance().getAccountInfo(packageName);
		String sessionName = accountInfo.getSessionId();
		String gameId = accountInfo.getLastGameId();
		LoginRequest loginRequest = new LoginRequest(getContext(),
		        packageName);
		loginRequest.loginWithGame(2, null, null, null, sessionName, false, gameId,
		        new ChangeLoginAccountCallback(ChangeLoginAccountActivity.this));
	}

	final void goToAdjunctAccount() {
		ActivityOpenManage.openActivity(ChangeLoginAccountActivity.this,
				"cn.dradaria.sdk.activity.AdjunctAccountActivity", packageName);
		finish();
	}

	@Override
	protected void initView() {
		super.initView();
		hintView = (TextView) findViewById(R.id.nubia_sdk_login_account_hint);
		hintView.setText(showProgressBar()
				+ getString(R.string.nubia_sdk_login_account_hint));

		// The confirm button exists only in the layout chosen when showConfirmButton is true, so
		// it is looked up only then.
		if (showConfirmButton) {
			confirmButton = (Button) findViewById(R.id.nubia_sdk_login_account_confirm);
			confirmButton.setOnClickListener(this);
		}

		if (!accountInfo.isUserLogin()) {
			hideProgressBar();
		}
	}

	@Override
	public void finish() {
		// Confirming sets finishedByUser, so only finishes not caused by the confirm button send
		// the login response.
		if (!finishedByUser) {
			AccountDetail accountDetail = AccountManager.getInstance().getAccountDetail();
			ResponseUtil.sendLoginResponse(ChangeLoginAccountActivity.this, packageName, accountInfo,
					accountDetail);
		}
		super.finish();
		overridePendingTransition(0, R.anim.nubia_sdk_push_down_out);
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		if (isLoading) {
			return;
		}
		super.onClick(v);
		final int id = v.getId();
		if (id == R.id.nubia_sdk_login_account_confirm) {
			finishedByUser = true;
			// A logged-in account goes straight to the adjunct account screen; otherwise the
			// status hint is hidden, a waiting dialog is shown and waitingResult is set.
			if (accountInfo.isUserLogin()) {
				goToAdjunctAccount();
			} else {
				findViewById(R.id.nubia_sdk_status_hint).setVisibility(View.GONE);
				showMessageDialog(getString(R.string.nubia_sdk_hint_hand_in));
				waitingResult = true;
			}
			// Either branch cancels the three-second countdown.
			countdownTimer.cancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be read before initView, which uses it to decide whether to bind the confirm
		// button.
		showConfirmButton = appInfo.isCanUseAdjunct();
		if (showConfirmButton) {
			setContentView(R.layout.nubia_sdk_activity_change_account_show_button);
		} else {
			setContentView(R.layout.nubia_sdk_activity_change_account);
		}
		initView();

		// 3000 ms in total, with a tick every 1000 ms.
		countdownTimer = new LoginAccountCountDownTimer(this, 3000L, 1000L);
		countdownTimer.start();
	}

	@Override
	protected void onDestroy() {
		stopLoading();
		super.onDestroy();
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}
}
