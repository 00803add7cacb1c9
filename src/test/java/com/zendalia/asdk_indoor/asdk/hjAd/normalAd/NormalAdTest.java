/*
 * Shows splash and insert ads served by a local AdService and checks the order of their callbacks.
 * The test class is the HjAdListener: each callback writes a line into events, and onDisplayAd
 * keeps the view that was shown. A splash displays, fires its show tracker, counts down and closes
 * with type 0, removing its view. A clicked insert opens BrowserActivity on the landing url and
 * then closes with type 5. A slot served with ad type 3 but shown as an insert ends in error -6
 * and an error report to the server.
 */
package com.zendalia.asdk_indoor.asdk.hjAd.normalAd;

import static com.zendalia.AdTests.ad;
import static com.zendalia.AdTests.call;
import static com.zendalia.AdTests.click;
import static com.zendalia.AdTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zendalia.asdk_indoor.asdk.HjAdManager;
import com.zendalia.asdk_indoor.asdk.hjAd.listener.HjAdListener;
import com.zendalia.asdk_indoor.asdkBase.common.AbsHjAd;
import com.zendalia.asdk_indoor.asdkBase.common.interfaces.AdControlInterface;
import com.zendalia.asdk_indoor.asdkBase.common.listeners.ClickAdStateChangListener;
import com.zendalia.asdk_indoor.asdkBase.core.clickac.loopweb.BrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AdService;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NormalAdTest implements HjAdListener {
    private StandInServer server;
    private AdService ads;
    private Activity activity;
    private final List<String> events = new CopyOnWriteArrayList<String>();
    /**
     * The view from onDisplayAd. It is used to check that the ad is visible, to click it, and to
     * check that it is detached after closing.
     */
    private View shown;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        ads = new AdService(server, "cn.dradaria.nbgame");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HjAdManager.init(activity, "app1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Override
    public void onDisplayAd(View adView, AbsHjAd.Ad ad) {
        shown = adView;
        events.add("display");
    }

    @Override
    public void onCloseAd(int closeType) {
        events.add("close " + closeType);
    }

    @Override
    public void onClickAd(AbsHjAd.Ad ad, ClickAdStateChangListener listener, AdControlInterface adControl) {
        events.add("click");
    }

    @Override
    public void onAdError(String errorMsg, int errorCode) {
        events.add("error " + errorCode);
    }

    @Test
    public void splashShowsCountsDownAndCloses() throws Exception {
        // Ad type 3, creative type 2 and interaction 1 on slot splash-1.
        ads.ad("splash-1", ad(server.address(), 3, 2, 1, server.address() + "/landing"));
        HjSplashAd splash = new HjSplashAd(activity, "app1", "pk", "splash-1");
        // With the countdown on, showAdTime reads 1 after two idle seconds, and the ad closes
        // after two more.
        splash.showCountDown(true);
        splash.showAd(this);
        until(() -> events.contains("display"));
        assertTrue(shown.isShown());
        assertNotNull(call(ads, "/asdk/track?e=show"));
        // idleFor advances the shadowed clock and runs the tasks that fall due within that span,
        // so the countdown moves without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, splash.showAdTime);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(events.contains("close 0"));
        // Closing removes the ad view from its parent.
        assertEquals(null, shown.getParent());
    }

    @Test
    public void insertClickOpensTheWebPageAndCloses() throws Exception {
        ads.ad("insert-1", ad(server.address(), 2, 2, 1, server.address() + "/landing"));
        HjInsertAd insert = new HjInsertAd(activity, "app1", "pk", "insert-1");
        // Auto-close on display is off, so the only close comes after the click.
        insert.canAutoCloseWhenDisplay(false);
        insert.showAd(this);
        until(() -> events.contains("display"));
        assertNotNull(call(ads, "/asdk/track?e=show"));
        // click resets the guard's last click time first, so the double-click guard does not drop
        // this click.
        click(shown);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.address() + "/landing", page.getStringExtra("url"));
        until(() -> events.contains("close 5"));
        // The full order must be display, then click, then close with type 5, with nothing else in
        // between.
        assertEquals("[display, click, close 5]", events.toString());
    }

    @Test
    public void failedRequestIsReported() throws Exception {
        // The same ad type 3 the splash test uses, served here for an insert slot, makes the
        // request fail.
        ads.ad("insert-2", ad(server.address(), 3, 2, 1, server.address() + "/landing"));
        new HjInsertAd(activity, "app1", "pk", "insert-2").showAd(this);
        until(() -> events.contains("error -6"));
        // The error report goes to /asdk/error, with the code under eroCode and the slot id under
        // adslot_id.
        String report = call(ads, "/asdk/error");
        assertTrue(report, report.contains("\"eroCode\":-6") && report.contains("\"adslot_id\":\"insert-2\""));
    }
}
