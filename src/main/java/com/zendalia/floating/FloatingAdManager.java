/*
 * Drives one ad slot's floating presentation. show() turns the requested ad type into a handler
 * message, and the static access methods give the package's helper classes entry to the private
 * methods. showNative adds the icon window and starts a once-a-second idle timer, buildHitLayout
 * adds the hidden close strip, and dismissFloat removes both. The show count is read from
 * preferences, raised on each display and written back by saveShowCount. That write, or a user
 * close, switches the shared isEnabled flag off. report posts an action on its own thread and
 * hands the outcome to a callback.
 */
package com.zendalia.floating;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendalia.asdk_indoor.asdk.HjAdManager;
import com.zendalia.asdk_indoor.asdk.hjAd.HjNativeAd;
import com.zendalia.asdk_indoor.asdk.hjAd.HjNativeAd$NativeResponse;
import com.zendalia.asdk_indoor.asdk.hjAd.normalAd.HjInsertAd;
import com.zendalia.asdk_indoor.asdk.hjAd.normalAd.HjSplashAd;
import com.zendalia.asdk_indoor.asdkBase.common.ConstantPool;
import com.zendalia.asdk_indoor.asdkBase.core.net.http.HttpHelper;
import com.zendalia.data.click.callback.ReportResultCallback;
import com.zendalia.net.NetTaskManager;
import com.zendalia.utils.Logger;
import com.zendalia.utils.Utils;

import org.json.JSONObject;

import java.util.Timer;

/**
 * A draggable floating ad icon over the game (a native ad of the ad SDK), with a close area shown
 * while it is dragged. Clicks and closes are reported to the server; its answers are kept in the
 * preferences hj_datasdk_settings for the downloaded and installed reports. All view work runs on
 * the thread that made the manager, through MessageHandler.
 */
public class FloatingAdManager {
    /** The game's package; sent with the ads' launch intents. */
    public static String appPackage;
    /**
     * Static, so these flags are shared by every manager in the process. isFloatShow is true from
     * showNative's window add until dismissFloat.
     */
    static boolean isFloatShow;
    static boolean iconShowing;
    static boolean isAnimating;
    /**
     * Once false, whether from a user close or from saveShowCount at the limit, show() ignores
     * every call, and this class never sets it back to true.
     */
    static boolean isEnabled = true;
    static final Logger LOG = Logger.getLogger("FloatingAdManager");
    static final String REPORT_PATH = "/floating/report";

    final Context context;
    final String appId;
    /**
     * Wall-clock time at which showNative added the icon window.
     */
    long iconShownAt;
    View hitFloatLayout;
    FloatIconLayout iconLayout;
    ImageView iconView;
    final Handler uiHandler;
    final String adKey;
    /**
     * Raised by showNative and by FloatingAdListener.onDisplayAd. Only saveShowCount writes it
     * back to preferences.
     */
    int showCount;
    final int showLimit;
    ViewGroup.LayoutParams nativeLayoutParams;
    HjNativeAd$NativeResponse nativeResponse;
    /**
     * Starts as NATIVE. showBanner switches it to BANNER, and nothing in this class switches it
     * back.
     */
    int adType = ConstantPool.AdType.NATIVE.getType();
    final Animation slideAnimation;
    final Animation fadeAnimation;
    final SharedPreferences prefs;
    final FloatingDataStore dataStore;
    final NetTaskManager netTaskManager;
    final FloatingAdListener adListener;
    private final WindowManager windowManager;
    /**
     * The current icon's timer, null when no icon is up or after dismissFloat.
     */
    private Timer idleTimer;

    /**
     * packageName is the game's; adKey the ad slot; showLimit how often the ad may show.
     */
    public FloatingAdManager(Context context, String appId, String packageName, String adKey, int showLimit) {
        this.context = context;
        this.appId = appId;
        this.adKey = adKey;
        this.showLimit = showLimit;
        appPackage = packageName;
        // The ad SDK is initialised with the app id before this manager builds any ad object.
        HjAdManager.init(context, appId);
        uiHandler = new MessageHandler(this);
        prefs = context.getApplicationContext().getSharedPreferences("hj_datasdk_settings", Context.MODE_PRIVATE);
        // Keyed per slot as "show_" plus adKey, the same key saveShowCount writes, so the count
        // survives restarts.
        showCount = prefs.getInt("show_" + adKey, 0);
        dataStore = new FloatingDataStore(context.getApplicationContext());
        netTaskManager = new NetTaskManager(context.getApplicationContext());
        adListener = new FloatingAdListener(this, packageName);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Slides 28 dp to the left in 300 ms and then posts 18. The fade below goes from full to
        // 0.3 alpha in 300 ms and then posts 19.
        slideAnimation = new TranslateAnimation(0, -Utils.dip2px(context, 28), 0, 0);
        slideAnimation.setDuration(300);
        slideAnimation.setAnimationListener(new Steps(this, 18));
        fadeAnimation = new AlphaAnimation(1f, 0.3f);
        fadeAnimation.setDuration(300);
        fadeAnimation.setAnimationListener(new Steps(this, 19));
    }

    /**
     * Shows an ad of the slot, while the ad is enabled and under its limit: the floating icon
     * (NATIVE), the icon with its title (BANNER), or an insert or splash ad over the Activity.
     */
    public void show(ConstantPool.AdType type) {
        // BANNER posts 1, INSERT 2, SPLASH 3 and any other type 4. Example: with limit 3 and a
        // stored count of 2 one more show passes, and then count 3 is no longer below the limit.
        if (isEnabled && showCount < showLimit) {
            uiHandler.sendEmptyMessage(type == ConstantPool.AdType.BANNER ? 1 : type == ConstantPool.AdType.INSERT ? 2
                    : type == ConstantPool.AdType.SPLASH ? 3 : 4);
        }
    }

    public void dismiss() {
        // Removal goes through message 16, so this may be called from any thread.
        uiHandler.sendEmptyMessage(16);
    }

    void showBanner() {
        adType = ConstantPool.AdType.BANNER.getType();
        loadNativeAd();
    }

    void showInsertAd() {
        new HjInsertAd(context, appId, appPackage, adKey).showAd(adListener);
    }

    void showSplashAd() {
        new HjSplashAd(context, appId, appPackage, adKey).showAd(adListener);
    }

    void loadNativeAd() {
        // The result arrives in NativeAdCallback, not here.
        new HjNativeAd(context, adKey, null).requestAd(appId, appPackage, new NativeAdCallback(this));
    }

    /**
     * Reports an action (2 click, 3 close) with the ad slot and game to the server, on a new
     * thread; the callback gets the answer's content.
     */
    void report(final int action, final ReportResultCallback callback) {
        // Because the work runs on this new thread, onSuccess and onFailure are called on it, not
        // on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reason;
                try {
                    JSONObject body = new JSONObject().put("appId", appId).put("adKey", adKey)
                            .put("packageName", appPackage).put("action", action);
                    // The server base is read from the system property nbgame.server, and the body
                    // is the JSON above as UTF-8.
                    HttpHelper.HttpResult result = HttpHelper.post(System.getProperty("nbgame.server") + REPORT_PATH,
                            body.toString().getBytes("UTF-8"));
                    if (result != null && result.isOk()) {
                        JSONObject answer = new JSONObject(result.getString());
                        // Only an OK HTTP status together with result 0 counts as success. A
                        // missing "result" reads as -1, and {"result":3} fails with reason "result
                        // 3".
                        if (answer.optInt("result", -1) == 0) {
                            callback.onSuccess(answer.getJSONObject("content"));
                            // Returning here keeps onFailure from also running after a success.
                            return;
                        }
                        reason = "result " + answer.optInt("result", -1);
                    } else {
                        reason = result == null ? "no answer" : "status " + result.getCode();
                    }
                } catch (Exception e) {
                    // Any exception ends here and leads to onFailure: from building the body,
                    // parsing the answer, a missing "content" or onSuccess itself.
                    reason = String.valueOf(e);
                }
                // Every failure path is logged with the action before the callback hears of it.
                LOG.w("report " + action + " failed: " + reason);
                callback.onFailure(reason);
            }
        }).start();
    }

    private void showNative(HjNativeAd$NativeResponse response, int type, ViewGroup.LayoutParams params) {
        // Ignores a null response and never adds a second icon while one is attached to the
        // window.
        if (response == null || (iconLayout != null && iconLayout.getParent() != null)) {
            return;
        }
        iconLayout = new FloatIconLayout(context, windowManager);
        iconView = new ImageView(context);
        iconView.setBackgroundColor(Color.LTGRAY);
        // The icon is 56 dp square, the same size Gestures uses to centre the window under the
        // finger.
        int size = Utils.dip2px(context, 56);
        iconLayout.addView(iconView, new LinearLayout.LayoutParams(size, size));
        // Only BANNER gets a title view next to the icon, and TextBinder fills it.
        if (type == ConstantPool.AdType.BANNER.getType()) {
            TextView title = new TextView(context);
            title.setTextColor(Color.WHITE);
            title.setBackgroundColor(Color.DKGRAY);
            iconLayout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));
            response.setTitlBindDataProxy(new TextBinder(this, title), iconLayout);
        }
        response.setImagsBindDataProxy(new ImageBinder(this, response), iconLayout);
        iconLayout.setOnTouchListener(new GestureTouchListener(this, new GestureDetector(context, new Gestures(this))));
        // Without caller params a new overlay is placed at the left edge, a third of the way down,
        // e.g. y 640 on a 1920 px high screen. It is kept in nativeLayoutParams.
        // FLAG_NOT_FOCUSABLE leaves key input to the window below.
        if (params == null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, overlayType(),
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.y = context.getResources().getDisplayMetrics().heightPixels / 3;
            params = lp;
            nativeLayoutParams = lp;
        }
        windowManager.addView(iconLayout, params);
        // The impression is recorded only after the view is in the window.
        response.recordImpression(iconLayout);
        isFloatShow = true;
        iconShowing = false;
        // The raised count stays in memory. saveShowCount is what persists it and checks the
        // limit.
        showCount++;
        iconShownAt = System.currentTimeMillis();
        // A daemon timer whose IdleCheckTask first runs after one second, then every second, until
        // dismissFloat cancels it.
        idleTimer = new Timer("floating-idle", true);
        idleTimer.schedule(new IdleCheckTask(this), 1000, 1000);
    }

    private static int overlayType() {
        // Apps on Android O and later must use TYPE_APPLICATION_OVERLAY for such windows, and
        // TYPE_PHONE serves before that.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /**
     * The close area at the bottom of the screen, shown while the icon is dragged.
     */
    private void buildHitLayout(Context cx) {
        TextView hit = new TextView(cx);
        hit.setText("关闭");
        hit.setTextColor(Color.WHITE);
        hit.setBackgroundColor(Color.argb(160, 200, 0, 0));
        hit.setGravity(Gravity.CENTER);
        // The strip is in the window from the start but stays hidden until a drag shows it.
        hit.setVisibility(View.GONE);
        hit.setOnClickListener(new ReportClickListener(this));
        // A full-width strip, 56 dp high, pinned to the bottom of the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Utils.dip2px(cx, 56), overlayType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.BOTTOM;
        windowManager.addView(hit, lp);
        hitFloatLayout = hit;
    }

    /**
     * Takes the icon and the close area off the screen; closed by the user, the ad stays off.
     */
    private void dismissFloat(boolean byUser) {
        // The timer stops first, so IdleCheckTask gets no more runs once the views are gone.
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
        // Each view is removed only while attached, so a second call does not make WindowManager
        // reject an unattached view.
        if (iconLayout != null && iconLayout.getParent() != null) {
            windowManager.removeView(iconLayout);
        }
        if (hitFloatLayout != null && hitFloatLayout.getParent() != null) {
            windowManager.removeView(hitFloatLayout);
        }
        // Only the strip reference is cleared. iconLayout stays set, and showNative's check on
        // getParent still allows a new icon.
        hitFloatLayout = null;
        isFloatShow = false;
        // Only a close by the user switches the ad off. A dismiss from code leaves it enabled.
        if (byUser) {
            isEnabled = false;
        }
    }

    /**
     * Keeps how often the ad has shown; at its limit the ad stays off.
     */
    private void saveShowCount(String key, int count, int limit) {
        // commit writes synchronously, under the key the constructor reads.
        prefs.edit().putInt("show_" + key, count).commit();
        // Example: with limit 5, a count of 5 turns the shared isEnabled flag off for every
        // manager.
        if (count >= limit) {
            isEnabled = false;
        }
    }

    /**
     * Static entry points by which helper classes of this package reach the private methods. Each
     * one only forwards its arguments.
     */
    static void access$5900(FloatingAdManager manager, String key, int count, int limit) {
        manager.saveShowCount(key, count, limit);
    }

    static void access$4300(FloatingAdManager manager, Context cx) {
        manager.buildHitLayout(cx);
    }

    static void access$3300(FloatingAdManager manager, int action) {
        // Sends the action with a ReportCallback built from adListener.
        manager.report(action, new ReportCallback(manager.adListener));
    }

    static void access$6400(FloatingAdManager manager, boolean byUser) {
        manager.dismissFloat(byUser);
    }

    static void access$4800(FloatingAdManager manager, HjNativeAd$NativeResponse response, int type, ViewGroup.LayoutParams params) {
        manager.showNative(response, type, params);
    }

    /**
     * A tap clicks the icon (8); a drag moves it and shows the close area (7).
     */
    static class Gestures extends GestureDetector.SimpleOnGestureListener {
        final FloatingAdManager owner;

        Gestures(FloatingAdManager owner) {
            this.owner = owner;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A single tap posts message 8 and consumes the event.
            owner.uiHandler.sendEmptyMessage(8);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Centres the 56 x 56 dp window on the finger's current raw position. Example: if 56
            // dp is 168 px, raw x 500 gives x = 500 - 84 = 416.
            owner.iconLayout.setPosition(e2, 56, 56);
            // Posted on every scroll step, not once per drag.
            owner.uiHandler.sendEmptyMessage(7);
            return true;
        }
    }

    /**
     * The idle animation's steps: slide (then 18, fade), fade (then 19, tuck).
     */
    static class Steps implements Animation.AnimationListener {
        final FloatingAdManager owner;
        final int next;

        Steps(FloatingAdManager owner, int next) {
            this.owner = owner;
            this.next = next;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            isAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Each step only posts its next message, so the chain of slide, 18, fade, 19 continues
            // in the handler.
            owner.uiHandler.sendEmptyMessage(next);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
