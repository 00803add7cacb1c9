/*
 * Creates an adjunct account with a user-typed name: confirm sends the name and a free slot's game
 * id to CreateAdjunctRequest, whose outcome arrives through CreateAdjunctCallback. The confirm
 * button follows the text field, and every way out returns to the adjunct account screen and
 * closes this one.
 */
package cn.dradaria.sdk.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.account.AdjunctMarkName;
import cn.dradaria.sdk.account2.CreateAdjunctRequest;
import cn.dradaria.sdk.util.ActivityOpenManage;

import java.util.Iterator;

/**
 * 创建小号
 */
public class CreateAdjunctAccountActivity extends BaseActivity implements
        TextWatcher {
    static final String TAG = CreateAdjunctAccountActivity.class.getSimpleName();

    private EditText nameEdit;
    private Button confirmButton;
    private Button cancelButton;
    private ImageView backButton;

    private void hideProgressBar() {
        showMessageDialog("正在创建小号...");
        String nickname = nameEdit.getText().toString().trim();
        // Leading and trailing spaces are trimmed first, so "  Bob " is sent as "Bob" and a blank
        // name sends nothing.
        if (!TextUtils.isEmpty(nickname)) {
            // 取第一个未启用的小号
            Iterator<AdjunctMarkName> it = accountInfo.getAdjunctAccountList().iterator();
            String gameId = null;
            // Takes the game id of the first entry that is not enabled; if every entry is enabled
            // or the list is empty, gameId stays null and is sent as null.
            while (it.hasNext()) {
                AdjunctMarkName markName = it.next();
                if (!markName.isEnabled()) {
                    gameId = markName.getGameId();
                    break;
                }
            }
            CreateAdjunctRequest createRequest = new CreateAdjunctRequest(
                    getContext(), packageName);

            createRequest.execute(gameId, nickname,
                    new CreateAdjunctCallback(CreateAdjunctAccountActivity.this));
        }
    }

    final void goToAdjunctAccount() {
        ActivityOpenManage.openActivity(CreateAdjunctAccountActivity.this,
                "cn.dradaria.sdk.activity.AdjunctAccountActivity", packageName);
        finish();
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.nubia_sdk_adjunct_account_back_btn);
        nameEdit = (EditText) findViewById(R.id.nubia_sdk_adjunct_account_name);
        confirmButton = (Button) findViewById(R.id.nubia_sdk_adjunct_account_confirm);
        cancelButton = (Button) findViewById(R.id.nubia_sdk_adjunct_account_cancel);

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        nameEdit.requestFocus();
        nameEdit.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String nickname = nameEdit.getText().toString().trim();
        // Enabled only while the trimmed text is non-empty, e.g. three spaces leave it disabled.
        confirmButton.setEnabled(!TextUtils.isEmpty(nickname));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onBackPressed() {
        // Back behaves like cancel and returns to the adjunct account screen.
        goToAdjunctAccount();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields bound in initView.
        if (v.equals(backButton)) {
            goToAdjunctAccount();
        } else if (v.equals(cancelButton)) {
            goToAdjunctAccount();
        } else if (v.equals(confirmButton)) {
            hideProgressBar();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nubia_sdk_activity_create_adjunct_account);
        initView();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
