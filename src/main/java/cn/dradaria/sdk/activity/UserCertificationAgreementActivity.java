package cn.dradaria.sdk.activity;

import android.os.Bundle;
import android.view.View;

/**
 * Both registered views simply close this screen, without a result.
 */
public class UserCertificationAgreementActivity extends BaseActivity {

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case 2131099661:
            finish();
            break;
        case 2131099669:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130903047);
        this.findViewById(2131099669).setOnClickListener(this);
        this.findViewById(2131099661).setOnClickListener(this);
    }
}
