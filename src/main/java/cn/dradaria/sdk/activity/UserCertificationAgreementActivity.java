/*
 * Shows the real-name agreement text; both the title and the back button close it.
 */
package cn.dradaria.sdk.activity;

import android.os.Bundle;
import android.view.View;

import cn.dradaria.sdk.R;

public class UserCertificationAgreementActivity extends BaseActivity {

    @Override
    public void onClick(View v) {
        // Any other clicked view is ignored.
        switch (v.getId()) {
        case R.id.tv_title:
            finish();
            break;
        case R.id.btn_back:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_certification_agreement);
        // The listeners are set after setContentView, because findViewById searches the inflated
        // layout.
        this.findViewById(R.id.btn_back).setOnClickListener(this);
        this.findViewById(R.id.tv_title).setOnClickListener(this);
    }
}
