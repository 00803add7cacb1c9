/*
 * Common base for the SDK's activities. onCreate removes the title bar, then parseIntent reads the
 * package name and key from the extras and loads that package's app and account info, and
 * applyOrientation locks the screen orientation. All of this happens before the platform onCreate,
 * so subclasses find these fields set. It also supplies a progress bar shown in its own window and
 * driven through handler messages, a non-cancelable wait dialog that finish dismisses, toast
 * helpers, and status codes shared with AccountHandler.
 */
package cn.dradaria.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.dradaria.sdk.R;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.nbgame.db.bean.AppInfo2;
import cn.dradaria.sdk.activity.ui.WaitDialogFragment;
import cn.dradaria.sdk.util.AccountManager;
import cn.dradaria.sdk.util.Logger2;

public abstract class BaseActivity extends BasicActivity implements
		View.OnClickListener {
	/**
	 * AccountHandler switches on LOGINED, NOT_LOGINED and LOGIN_EXCEPTION as Message.what values.
	 */
	public static final int SYSTEM_ACCOUNT_NOT_LOGINED = 2;
	public static final int SYSTEM_ACCOUNT_LOGINED = 1;
	public static final int SYSTEM_ACCOUNT_LOGIN_EXCEPTION = 3;
	public static final int SYSTEM_ACCOUNT_USE_EXIST_ACCOUNT = 12;
	public static final int SYSTEM_ACCOUNT_SWITCH_TO_INDEPENDENT_LOGIN=11;
	public static final int LOGIN_MODE_INDEPENDENCE=0;
	public static final int LOGIN_MODE_SYSTEM_ACCOUNT=1;
	public static final int LOGIN_MODE_AUTO=2;
	public static final int SYSTEM_ACCOUNT_LOGIN_OR_REGISTER_REQUEST_CODE=10000;
	public static final int SYSTEM_ACCOUNT_LOGIN_BY_SYSTEM_ACCOUNT_OR_OHTER_WAYS_REQUEST_CODE=10001;
	public static final int SYSTEM_ACCOUNT_CANCEL_LOGIN=10;

	protected ProgressBar progressBar = null;
	protected boolean isLoading = false;
	protected String packageName;
	protected byte[] desKey;
	protected AppInfo2 appInfo;
	protected AccountRelativeInfo accountInfo;
	/**
	 * Built on the creating thread's looper, which for an activity is the UI thread, so
	 * startLoading and stopLoading can be called from other threads while the view work still runs
	 * on the UI thread.
	 */
	protected Handler handler = new Handler(new HandlerCallback());
	private TextView footerView;
	protected DialogFragment dialogFragment;


	private void showProgressBar() {
		// Created once and added as a separate window; FLAG_NOT_TOUCHABLE lets touches pass
		// through to the activity beneath. An exception from addView is ignored.
		if (progressBar == null) {
			Logger2.debug("BaseActivity", "windowManager createProgressBar");
			progressBar = new ProgressBar(getContext(), null,
					android.R.attr.progressBarStyleLarge);
			progressBar.setIndeterminate(true);
			progressBar.setVisibility(View.INVISIBLE);
			progressBar.setIndeterminateDrawable(progressBar.getContext()
					.getResources()
					.getDrawable(R.drawable.my_progress_large));
			WindowManager windowManager = (WindowManager) getContext()
					.getSystemService(Context.WINDOW_SERVICE);
			WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			try {
				windowManager.addView(progressBar, mParams);
			} catch (Exception e) {
			}
		}
		if (progressBar != null) {
			Logger2.debug("BaseActivity", "windowManager ProgressBar visible");
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	public static boolean isMobileNO(String mobiles){     
		// matches requires the whole string to fit: "13812345678" passes, "12812345678" fails on
		// its second digit, and a 12-digit string fails on length.
		if(TextUtils.isEmpty(mobiles)){
			return false;
		}
		String telRegex = "[1][3456789]\\d{9}";//"[1]"代表第1位为数字1，"[3456789]"代表第二位可以为3到9中的一个，"\\d{9}"代表后面是9位0～9的数字。  
		return mobiles.matches(telRegex);     
    }

	private void hideProgressBar() {
		if (progressBar != null) {
			progressBar.setVisibility(View.INVISIBLE);
			WindowManager windowManager = (WindowManager) getContext()
					.getSystemService(Context.WINDOW_SERVICE);
			try {
				Logger2.debug("BaseActivity", "windowManager removeProgressBar");
				// The bar is nulled only after a successful removeView, so the next
				// showProgressBar builds a fresh one.
				windowManager.removeView(progressBar);
				progressBar = null;
			} catch (Exception e) {
			}
		}
	}

	final void dismissProgressBar() {
		hideProgressBar();
	}

	final void showSoftInputMethodBackend() {
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(focus, 0);
		}
	}

	protected void initView() {
		View backButton = findViewById(R.id.header_back_button);
		if (backButton != null) {
			backButton.setOnClickListener(this);
		}
		footerView = (TextView) findViewById(R.id.footer_text);
	}

	protected void showErrorToast(int resId) {
		showToast(resId);
	}

	protected void setTitle(String title) {
		TextView titleTextView = (TextView) findViewById(R.id.header_title);
		if(titleTextView != null) {
			titleTextView.setText(title);
		}
	}
	
	protected void showMessageDialog(String msg) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Each call makes a new fragment and replaces the reference, so dismissDialog reaches only
		// the latest one.
		dialogFragment = new WaitDialogFragment();
		Bundle data = new Bundle();
		data.putString("MSG", msg);
		dialogFragment.setArguments(data);
		// Not cancelable, so Back does not close it; it stays until dismissDialog or finish.
		dialogFragment.setCancelable(false);
		dialogFragment.show(ft, "dialog");
	}
	
	protected void parseIntent() {
		Intent intent = getIntent();
		// With no intent or no extras these fields stay null; applyOrientation then supplies a
		// default AppInfo2.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				packageName = bundle.getString("packageName");
				desKey=bundle.getByteArray("desKey");
				// A float page opens with no key; the package's stored key stays.
				if (desKey != null)
					AccountManager.getInstance().saveDesKey(packageName, desKey);
				appInfo=AccountManager.getInstance().getAppInfo(packageName);
				accountInfo=AccountManager.getInstance().getAccountInfo(packageName);
			}
		}
	}

	Context getContext() {
		return this;
	}

	protected void applyOrientation() {
		// A package that never ran GameInitActivity has no app info; the defaults apply.
		if (appInfo == null) {
			appInfo = new AppInfo2();
		}
		setRequestedOrientation(appInfo.getOrientation());
	}

	// 9001 shows the progress bar, 9002 hides it
	final class HandlerCallback implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			// Returning false also lets the Handler's own handleMessage run.
			if (msg.what == 9001) {
				showProgressBar();
			} else if (msg.what == 9002) {
				hideProgressBar();
			}
			return false;
		}
	}
	
	protected void hideTitle() {
		if (footerView != null) {
			footerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void finish() {
		// Dismissing here means any call to finish also closes the wait dialog.
		dismissDialog();
		super.finish();
	}

	protected void startLoading() {
		isLoading = true;
		handler.sendEmptyMessage(9001);
	}

	protected void stopLoading() {
		isLoading = false;
		handler.sendEmptyMessage(9002);
	}
	
	protected void dismissDialog() {
		if(dialogFragment != null) {
			dialogFragment.dismiss();
		}
		// Cleared so a second call does nothing.
		dialogFragment = null;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.header_back_button) {
			// finish runs first, then onBackPressed, so a subclass's back handling, such as
			// sending an error reply, still happens.
			finish();
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before any content view is set, and parseIntent before
		// applyOrientation, which reads appInfo.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		parseIntent();
		applyOrientation();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// The bar lives in its own window, so it is removed here along with the activity.
		hideProgressBar();
		Logger2.info("BaseActivity", packageName+" "+this.getClass().getSimpleName()
				+ " onDestroy");
		super.onDestroy();
	}
	
    public void showBackend(int gameMsg) {
        // A zero code is treated as success and not logged.
        if (gameMsg != 0) {
            Logger2.error("BaseActivity", packageName + "请求，后台错误码:" + gameMsg);
        }
    }
    

    /**
     * 飘屏提示
     * 
     * @param res
     */
    public void showToast(int res) {
        Toast.makeText(getContext(), getResources().getString(res),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 飘屏提示
     * 
     * @param text
     */
    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
