/*
 * Lets the user change their nickname: confirm runs local checks, marks the account info as
 * nick-changed and sends a change request whose callback reports a result code to showBackend.
 * Code 0 passes the new nickname and uid to CallbackRegistry.notifyNickChanged and closes the
 * screen; known error codes show a matching toast and drop the pending nickname.
 */
package cn.dradaria.sdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dradaria.nbgame.db.bean.AccountDetail;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.sdk.CallbackRegistry;
import cn.dradaria.sdk.R;
import cn.dradaria.sdk.util.HttpUtil;
import cn.dradaria.sdk.account2.ChangeNicknameRequest;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.UserPrefs;

public class ChangeNickActivity extends BaseActivity {
	protected static final String TAG = ChangeNickActivity.class
            .getSimpleName();

	private TextView currentNickView;
	private EditText nickEdit;

	private String pendingNick;

	/**
	 * Checks run in the order empty, network, unchanged and character set, each stopping with its
	 * own error toast; loading starts only once all pass, and onClick ignores taps while loading.
	 */
	private void showProgressBar() {
		String newNick = nickEdit.getText().toString();

		if (TextUtils.isEmpty(newNick)) {
			showErrorToast(R.string.nubia_sdk_input_nick_hint);
			return;
		}

		if (!HttpUtil.isNetworkAvailable(getContext())) {
			// 网络不可用
			showErrorToast(R.string.nubia_sdk_change_nick_fail_network_invalid_hint);
			return;
		}

		String oldNick = currentNickView.getText().toString();
		if (oldNick.equals(newNick)) {
			showErrorToast(R.string.nubia_sdk_current_nick_hint);
			return;
		}

        // 不能用表情
        if (containsInvalidChar(newNick)) {
            showErrorToast(R.string.nubia_sdk_nick_invalid_hint);
            return;
        }
		startLoading();
		pendingNick = newNick;
		updateNick(pendingNick);
	}

	private void updateNick(String nickname) {
	    AccountRelativeInfo accountInfo = AccountManager.getInstance().getAccountInfo(packageName);
	    // Both flags are set before the request goes out; the adjunct one only when the account
	    // has a last game id.
	    accountInfo.setNickChanged(true);
	    if (!TextUtils.isEmpty(accountInfo.getLastGameId())) {
            accountInfo.setAdjunctNickChanged(true);
        }
		ChangeNicknameRequest changeNickRequest = new ChangeNicknameRequest(
		        getContext(), packageName);
        changeNickRequest
		        .changeNickname(nickname, new ChangeNickCallback(
		                ChangeNickActivity.this));
	}

    /**
     * Returns true at the first character isValidChar rejects; an empty string returns false.
     */
    private static boolean containsInvalidChar(String text) {
        boolean isEmoji = false;
        int size = text.length();
        for (int i = 0; i < size; i++) {
            char c = text.charAt(i);
            if (!isValidChar(c)) {
                isEmoji = true;
                break;
            }
        }
        return isEmoji;
    }

    /**
     * Accepts NUL, tab, line feed, carriage return and the ranges 0x20–0xD7FF and 0xE000–0xFFFD,
     * so surrogate halves 0xD800–0xDFFF are rejected; characters beyond the Basic Multilingual
     * Plane, such as most emoji, are stored as surrogate pairs in a Java String and therefore
     * fail.
     */
    private static boolean isValidChar(char c) {
        return (c == 0x0)
                || (c == 0x9)
                || (c == 0xA)
                || (c == 0xD)
                || ((c >= 0x20) && (c <= 0xD7FF))
                || ((c >= 0xE000) && (c <= 0xFFFD))
                || ((c >= 0x10000) && (c <= 0x10FFFF));
    }

	@Override
	protected void initView() {
		// The layout is set first so the findViewById calls below find this screen's views.
		setContentView(R.layout.nubia_sdk_activity_change_nick);
		super.initView();

		setTitle(this.getResources().getString(R.string.nubia_sdk_change_nick));

		currentNickView = (TextView) findViewById(R.id.nubia_sdk_current_nick);
		nickEdit = (EditText) findViewById(R.id.nubia_sdk_new_nickname);
		findViewById(R.id.nubia_sdk_confirm_change).setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (isLoading) {
			return;
		}
		super.onClick(v);
		final int id = v.getId();
		if (id == R.id.nubia_sdk_confirm_change) {
			showProgressBar();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume so the shown current nickname matches the stored one, which the
		// unchanged-name check compares against.
		currentNickView.setText(UserPrefs.getNickname(this));
	}

	/**
	 * @param resultCode
	 *            更新昵称的回调
	 */
	@Override
	public void showBackend(int resultCode) {
		// 更新UI
		stopLoading();
		hideTitle();
		// Codes 6001, 6004 and 6005 share the too-long message and 6003 and 6006 the bad-word one;
		// code 2 clears the pending name without a toast, and any unlisted code leaves it as is.
		if (resultCode == 0) {
			AccountDetail accountDetail = AccountManager.getInstance().getAccountDetail();
			AccountRelativeInfo accountInfo = AccountManager.getInstance().getAccountInfo(packageName);
			// The nickname is read back from the account detail rather than from pendingNick.
			CallbackRegistry.notifyNickChanged(0,
					accountDetail.getNickName(), accountInfo.getUid(), "");
			finish();
		} else if (resultCode == 2) {
			pendingNick = null;
		} else if (resultCode == 6003) {
			showToast(R.string.nubia_sdk_nick_bad_word);
			pendingNick = null;
		} else if (resultCode == 6001) {
			showToast(R.string.nubia_sdk_nick_too_long);
			pendingNick = null;
		} else if (resultCode == 6002) {
			showToast(R.string.nubia_sdk_nick_not_modifiable);
			pendingNick = null;
		} else if (resultCode == 6004) {
			showToast(R.string.nubia_sdk_nick_too_long);
			pendingNick = null;
		} else if (resultCode == 6005) {
			showToast(R.string.nubia_sdk_nick_too_long);
			pendingNick = null;
		} else if (resultCode == 6006) {
			showToast(R.string.nubia_sdk_nick_bad_word);
			pendingNick = null;
		} else if (resultCode == 6007) {
			showToast(R.string.nubia_sdk_nick_too_short);
			pendingNick = null;
		}
	}
}
