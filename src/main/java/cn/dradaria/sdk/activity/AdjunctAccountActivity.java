/*
 * Lets a user log in with one of the package's adjunct accounts. A dropdown popup lists the valid
 * adjunct accounts and preselects the one marked as last login. Choosing an item writes its name
 * into the name view, and the login button maps that name back to a game id and sends a
 * LoginRequest. The logout link branches on the account environment: a confirm dialog, the system
 * account detail screen with a broadcast receiver registered, or a reset of the stored account
 * with error 2101.
 */
package cn.dradaria.sdk.activity;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradaria.sdk.R;
import cn.dradaria.nbgame.db.AccountInfoDao;
import cn.dradaria.nbgame.db.bean.AccountRelativeInfo;
import cn.dradaria.nbgame.receiver.LogoutReceiver;
import cn.dradaria.sdk.CallbackRegistry;
import cn.dradaria.sdk.CompletionListener;
import cn.dradaria.sdk.account.AccountManager;
import cn.dradaria.sdk.account.AdjunctMarkName;
import cn.dradaria.sdk.account2.LoginRequest;
import cn.dradaria.sdk.activity.ui.ItemPickerPopup;
import cn.dradaria.sdk.activity.ui.spinner.OnItemClickListener;
import cn.dradaria.sdk.activity.ui.spinner.SpinnerAdapter;
import cn.dradaria.sdk.util.ActivityOpenManage;
import cn.dradaria.sdk.util.ResponseUtil;
import cn.dradaria.sdk.util.UserPrefs;

import java.util.List;

public class AdjunctAccountActivity extends BaseActivity implements
        OnItemClickListener {

    private Button loginButton;
    private TextView accountNameView;
    private TextView dropdownHintView;
    private TextView logoutView;
    private ImageView helpButton;
    private boolean dropdownShown = false;
    private SpinnerAdapter adapter;
    private ItemPickerPopup accountPopup;
    /**
     * Taken from the intent, defaulting to requestTypeLogin; passed with error replies and with
     * the login request.
     */
    String requestType;

    /**
     * Non-null only while registered; registerAccount creates it and onDestroy unregisters it.
     */
    private LogoutReceiver logoutReceiver;

    private String findLastLoginName(List<AdjunctMarkName> accounts) {
        // Placeholder shown when no entry is marked as last login, including for an empty list;
        // otherwise the first marked entry wins.
        String name =  getString(R.string.string_last_signin_account);

        for (int i = 0; i < accounts.size(); i++) {
            AdjunctMarkName account = accounts.get(i);

            if (account.isLastLogin()) {
                name = account.getMarkName();
                break;
            }
        }

        return name;
    }

    @Override
    protected void initView() {
        helpButton = (ImageView) findViewById(R.id.adjunct_help);
        accountNameView = (TextView) findViewById(R.id.adjunct_account_name);
        dropdownHintView = (TextView) findViewById(R.id.adjunct_dropdown_hint);
        loginButton = (Button) findViewById(R.id.adjunct_account_login_btn);
        logoutView = (TextView) findViewById(R.id.adjunct_account_logout);

        helpButton.setOnClickListener(this);
        accountNameView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        logoutView.setOnClickListener(this);

        // The same list feeds the name view and the adapter, and onAccountSelected reads it again
        // by position.
        List<AdjunctMarkName> accounts = accountInfo
                .getValidAdjunctAccountList();
        accountNameView.setText(findLastLoginName(accounts));
        adapter = new SpinnerAdapter<>(this);
        adapter.setItems(accounts, 2);
        accountPopup = new ItemPickerPopup(getContext(), packageName);
        accountPopup.setAdapter(adapter);
        accountPopup.setItemClickCallback(this);
        accountPopup.setOnDismissListener(new AdjunctAccountDismissListener(this));
        accountPopup.setConfirmListener(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the Back key does not close this screen; the user only gets a
        // toast.
        showToast(R.string.string_failure_log_on);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(accountNameView)) {
            // The arrow turns up only if it is down; the popup is shown on every tap.
            if (!dropdownShown) {
                setArrowUp();
            }

            showPopup();
        } else if (v.equals(loginButton)) {
        	loginWithSelectedAccount();
        } else if (v.equals(helpButton)) {
            ActivityOpenManage.openActivity(getContext(),
                    "cn.dradaria.sdk.activity.AdjunctInstructionActivity",
                    packageName);
        } else if (v.getId() == R.id.xh_create_view) {
            // Opening the create screen also closes the popup and this activity.
            ActivityOpenManage.openActivity(getContext(),
                    "cn.dradaria.sdk.activity.CreateAdjunctAccountActivity",
                    packageName);
            accountPopup.dismiss();
            finish();
        } else if (v.getId() == R.id.adjunct_account_logout) {
            // Three cases: a confirm dialog when the environment probe is not 0, the system
            // account detail screen when the user is logged in through the system account, and
            // otherwise a local reset and error 2101 before closing.
            if (isAdjunctLoggedIn()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.adjunct_logout_now);
                builder.setPositiveButton(R.string.confirm,
                		new AdjunctAccountDialogListener(this));
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            } else if (UserPrefs.isSystemAccountLogin(this)) {
                registerAccount(new AdjunctLogoutCallback(this));
            } else {
                cn.dradaria.sdk.util.AccountManager.getInstance().resetAccount(packageName);
                ResponseUtil.sendErrorResponse(packageName, requestType,
                        2101);
                finish();
            }
        }
    }

    private boolean isAdjunctLoggedIn() {
        AccountManager service = AccountManager.getInstance();
        int state = service.getLoginEnvironment(this);
        // True for 1 (service failed) and 2 (ROM check failed); false only when the probe returns
        // 0.
        return (state != 0);
    }

    private void registerAccount(CompletionListener listener) {
        // The exit listener and receiver are installed once; later calls while the receiver exists
        // only reopen the account detail screen.
        if (logoutReceiver == null) {
            CallbackRegistry.setExitListener(listener);
            registerLogoutReceiver();
        }

        AccountManager.getInstance().openAccountDetail(this);
    }

    private void registerLogoutReceiver() {
        logoutReceiver = new LogoutReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.dradaria.account.broadcastchange");
        registerReceiver(logoutReceiver, filter);
    }

    private void unregisterLogoutReceiver() {
        if (logoutReceiver != null) {
            unregisterReceiver(logoutReceiver);
            logoutReceiver = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_adjunct_account);

        requestType = getIntent().getStringExtra("requestType");
        if (requestType == null) {
            requestType = "requestTypeLogin";
        }

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the receiver from outliving the activity.
        unregisterLogoutReceiver();
    }

    final void setArrowDown() {
        Drawable arrows = getResources().getDrawable(
                R.drawable.zp_state_arrow_down);
        // setCompoundDrawables draws nothing without bounds, so the bounds are set from the
        // drawable's own size first.
        arrows.setBounds(0, 0, arrows.getIntrinsicWidth(),
                arrows.getMinimumHeight());
        accountNameView.setCompoundDrawables(null, null, arrows, null);
        dropdownShown = false;
    }

    private void setArrowUp() {
        Drawable arrows = getResources().getDrawable(
                R.drawable.zp_state_arrow_up);
        arrows.setBounds(0, 0, arrows.getIntrinsicWidth(),
                arrows.getMinimumHeight());
        accountNameView.setCompoundDrawables(null, null, arrows, null);
        dropdownShown = true;
    }

    private void showPopup() {
        accountPopup.setWidth(accountNameView.getWidth());
        // Height is three hint-view heights, so a 40 px hint gives a 120 px popup; width matches
        // the name view it drops down from.
        accountPopup.setHeight(dropdownHintView.getHeight() * 3);
        accountPopup.showAsDropDown(accountNameView);
    }

    private void onAccountSelected(int position) {
        List<AdjunctMarkName> accounts = accountInfo
                .getValidAdjunctAccountList();
        // Out-of-range positions are ignored: with two accounts, position 2 or -1 leaves the name
        // unchanged.
        if (position < 0 || accounts == null || position >= accounts.size()) {
            return;
        }
        AdjunctMarkName item = accounts.get(position);
        accountNameView.setText(item.getMarkName());
    }

    @Override
    public void onItemClick(int position) {
        onAccountSelected(position);
        setArrowDown();
    }

    final void logoutAndReturnToLogin() {

        // Resets the stored account and replies with requestTypeLogout and code 0. It then clears
        // the saved user name and password, refreshes the stored values, opens LoginActivity and
        // calls finishAll.
        cn.dradaria.sdk.util.AccountManager.getInstance().resetAccount(packageName);
        ResponseUtil.sendErrorResponse(packageName,
                "requestTypeLogout",
                0);

        UserPrefs.setInputUserName(this, "");
        UserPrefs.setInputPassWord(this, "");
        AccountInfoDao.refreshAllValues();

        ActivityOpenManage.openActivity(this,
                "cn.dradaria.sdk.activity.LoginActivity",
                packageName);

        finishAll();
    }
    
    private void loginWithSelectedAccount(){
    	// The wait dialog stays up until something dismisses it or the activity finishes; this
    	// method does not close it.
    	showMessageDialog(getString(R.string.string_loggining));
    	
    	String markName = accountNameView.getText().toString();
    	String gameId = null;
    	
        // Reads the account info afresh from the util AccountManager rather than using the
        // accountInfo field.
        AccountRelativeInfo relativeInfo = cn.dradaria.sdk.util.AccountManager.getInstance().getAccountInfo(packageName);
        List<AdjunctMarkName> accounts = relativeInfo.getValidAdjunctAccountList();
        
        // The shown name is matched exactly against each mark name, and the first match gives the
        // game id. If nothing matches, for example while the placeholder from findLastLoginName is
        // shown, gameId stays null and is sent as null.
        for (int i=0; i<accounts.size(); i++) {
        	AdjunctMarkName item = accounts.get(i);
        	if (markName.equals(item.getMarkName())) {
        		gameId = item.getGameId();
        		break;
        	}
        }
        
        LoginRequest request = new LoginRequest(getContext(), packageName);
        request.login(2, null, null, null,
                relativeInfo.getSessionId(), false, gameId, 
                true, requestType, 
                new AdjunctUnbindCallback(AdjunctAccountActivity.this,
                relativeInfo));
    	
    }
}
