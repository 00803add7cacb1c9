/*
 * Shows a splash image for the calling package, in the orientation that package's app info gives,
 * then after 2.5 seconds runs SplashFinishTask with this activity. The delay is posted on a
 * handler whose callbacks onDestroy removes, so the task does not run once the activity is
 * destroyed.
 */
package cn.dradaria.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import cn.dradaria.sdk.R;
import cn.dradaria.sdk.util.AccountManager;

public class SplashActivity extends FragmentActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();
    Bundle extras = null;
    String packageName = null;
    private Handler handler = new Handler();
    private ImageView splashImage = null;
    /**
     * Landscape unless readIntent replaces it with the value from the app info.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    private void initSplashImage() {
        this.splashImage = (ImageView) findViewById(R.id.iv_splash_background);
        // Any orientation other than landscape gets the portrait image.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.splashImage.setBackgroundResource(R.drawable.ns_splash_landscape);
        } else {
            this.splashImage.setBackgroundResource(R.drawable.ns_splash_portrait);
        }
        scheduleNavigation();
    }

    private void scheduleNavigation() {
        handler.postDelayed(new SplashFinishTask(this), 2500L);
    }

    private void readIntent() {
        Intent intent = this.getIntent();
        if (intent != null) {
            packageName = intent.getStringExtra("packageName");
            extras = intent.getExtras();
            orientation = AccountManager.getInstance().getAppInfo(packageName).getOrientation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the orientation before it is applied and before the layout is inflated.
        readIntent();
        setRequestedOrientation(orientation);
        setContentView(R.layout.activity_splash);
        initSplashImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }
}
